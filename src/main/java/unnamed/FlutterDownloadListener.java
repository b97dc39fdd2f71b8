/*
 * Each download start goes to the registrar's sendToDart with this listener as the instance,
 * carrying the URL, user agent, content disposition, MIME type and length unchanged.
 */
package unnamed;

import android.webkit.DownloadListener;

/** Sends download starts to Dart as DownloadListener.onDownloadStart. */
public final class FlutterDownloadListener implements DownloadListener {
    public final WebViewHandler registrar;

    public FlutterDownloadListener(WebViewHandler registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        registrar.sendToDart("DownloadListener", "onDownloadStart", this, url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
