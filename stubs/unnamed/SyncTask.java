// Stand-in for a renamed part of androidx.mediarouter as the Cast framework drives it (not served).
package unnamed;

/** One route sync. */
public class SyncTask implements Runnable {
    @Override
    public void run() {
    }
}
