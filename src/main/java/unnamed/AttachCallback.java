/*
 * A single-method callback for when a fragment attaches to its host.
 */
package unnamed;

/** Told when a fragment is attached to its host. */
public interface AttachCallback {
    void onAttached();
}
