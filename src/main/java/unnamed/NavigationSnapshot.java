/*
 * Copies what it needs out of the WebView at construction, so the snapshot does not keep the view
 * itself.
 */
package unnamed;

import android.os.Bundle;
import android.webkit.WebView;

/** A saved navigation state with the session and opener flag of the view it came from. */
public final class NavigationSnapshot {
    public final Object viewKey;
    public final boolean ownedByOpener;
    public final Bundle bundle;

    public NavigationSnapshot(WebView view, Bundle bundle) {
        this.viewKey = WebViewFlutterApi.viewKey(view);
        // Only a TrackedWebView can be owned by an opener; any other view gives false.
        this.ownedByOpener = view instanceof TrackedWebView && ((TrackedWebView) view).ownedByOpener;
        this.bundle = bundle;
    }
}
