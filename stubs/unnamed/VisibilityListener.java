// Stand-in for a renamed part of the Cast framework (Play services, not served).
package unnamed;

/** Visibility listener; state 1 is visible. */
public class VisibilityListener {
    public int state;
}
