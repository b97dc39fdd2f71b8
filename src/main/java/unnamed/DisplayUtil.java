package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class DisplayUtil {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Sets up the WebView plugin's WebSettingsCompat channels. */
    public static void setUp(BinaryMessenger messenger, ProxyApiImpl api) {
        WebViewHandler.setUp(messenger, "WebSettingsCompat", api, api == null ? null : api.registrar.getCodec(),
                "setPaymentRequestEnabled");
    }
}
