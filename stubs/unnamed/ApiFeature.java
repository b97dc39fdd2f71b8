// Stand-in for a renamed part of Play services (not served).
package unnamed;

/** A named API feature a call needs. */
public class ApiFeature {
    public final String name;

    public ApiFeature(String name) {
        this.name = name;
    }
}
