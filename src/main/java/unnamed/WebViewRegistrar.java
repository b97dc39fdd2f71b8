/*
 * Maps a platform view creation to an existing instance: args is the id, read as a long whether a
 * Long or an Integer arrives, and the object found is returned as the view itself.
 */
package unnamed;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/** Factory of the webview platform view: the creation argument is the WebView's instance id. */
public final class WebViewRegistrar extends PlatformViewFactory {
    public final InstanceManager instanceManager;

    public WebViewRegistrar(InstanceManager instanceManager) {
        super(StandardMessageCodec.INSTANCE);
        this.instanceManager = instanceManager;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Object instance = instanceManager.findInstance(((Number) args).longValue());
        if (instance instanceof PlatformView) {
            return (PlatformView) instance;
        }
        // Missing ids, and objects that are not a PlatformView, fail here.
        throw new IllegalStateException("Unable to find a WebView instance with identifier: " + args);
    }
}
