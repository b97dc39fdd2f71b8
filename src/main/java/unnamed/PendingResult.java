/*
 * Tracks one outstanding MHTML save. The constructor registers the save in session.pendingFiles
 * under its target file and starts a 30-second timeout on the main thread. error answers the
 * Flutter result with a failure, removes the entry, cancels the timeout and deletes the partial
 * file.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/** A pending MHTML archive: answered once, by the save callback, a failure or the timeout. */
public final class PendingResult {
    static final long TIMEOUT_MS = 30000;
    public final WebViewFlutterApi session;
    public final WebView view;
    public final File file;
    public final MethodChannel.Result result;
    /**
     * Uses the main looper so the timeout runs on the main thread, where the other answers are
     * given.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeout = () -> error("archive_timeout", "The archive was not written in time.");
    public boolean finished;

    public PendingResult(WebViewFlutterApi session, WebView view, File file, MethodChannel.Result result) {
        this.session = session;
        this.view = view;
        this.file = file;
        this.result = result;
        // Registering here means any code that holds session.pendingFiles can find this request by
        // its file.
        session.pendingFiles.put(file, this);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    public void error(String code, String message) {
        // Stops a second answer, e.g. a timeout arriving after a failure was sent; a
        // MethodChannel.Result may be answered only once.
        if (finished) {
            return;
        }
        finished = true;
        session.pendingFiles.remove(file);
        // Cancelling the timeout keeps it from running later; the finished flag would skip it
        // anyway.
        handler.removeCallbacks(timeout);
        file.delete();
        result.error(code, message, null);
    }
}
