/*
 * Receives messages from page JavaScript under a channel name and forwards each one to Dart on the
 * main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/** A named JavaScript interface; page messages go to Dart as JavaScriptChannel.postMessage. */
public final class JavaScriptChannel {
    public final WebViewHandler registrar;
    public final String channelName;

    public JavaScriptChannel(WebViewHandler registrar, String channelName) {
        this.registrar = registrar;
        this.channelName = channelName;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // JavascriptInterface methods run on a WebView background thread, so the send is posted to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(() -> registrar.sendToDart("JavaScriptChannel", "postMessage", this, message));
    }
}
