// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

/** Posts router events to callbacks. */
public class CallbackHandler {
    public void post(int what, Object obj) {
    }
}
