// Stand-in for a renamed part of Play services (not served).
package unnamed;

/** A client whose service is a {@link LoadService}. */
public interface LoadClient {
    Object getService();
}
