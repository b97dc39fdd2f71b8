// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Result of a visibility query. */
public class VisibilityResult {
    public final Owner owner = new Owner();

    public static final class Owner {
        public VisibilityListener visibilityListener;
    }
}
