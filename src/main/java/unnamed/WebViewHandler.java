/*
 * A mutable holder shared by the WebView APIs, plus static channel wiring. getCodec builds one
 * ApiCodec on first use, and every later caller shares it. setUp and sendToDart name channels as
 * PREFIX + apiName + "." + method. build turns the event fields into a TransportEvent.
 */
package unnamed;

import android.content.Context;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.Map;

/**
 * The WebView plugin's Pigeon registrar: messenger, instance manager, context and asset resolver
 * shared by the API objects. The same class is also the builder of a datatransport event
 * (metadata ... code, build).
 */
public final class WebViewHandler {
    public static final String PREFIX = "com.abandoft.pigeon.webview_all_android.";

    public Object messenger;
    public HandlerBinding instanceManager;
    public Context context;
    public AssetResolver assetResolver;
    private ApiCodec codec;

    public Map metadata;
    public String transportName;
    public long timestampMs;
    public long uptimeMs;
    public EventPayload payload;
    public Integer code;

    public ApiCodec getCodec() {
        // Built once with the instanceManager set at that moment, so set instanceManager before
        // the first call.
        if (codec == null) {
            codec = new ApiCodec(instanceManager);
        }
        return codec;
    }

    /** Sets (or with a null api clears) the handlers of api's methods on their channels. */
    public static void setUp(BinaryMessenger messenger, String apiName, ProxyApi api, ApiCodec codec, String... methods) {
        for (String method : methods) {
            BasicMessageChannel<Object> channel = new BasicMessageChannel<>(messenger, PREFIX + apiName + "." + method,
                    codec != null ? codec : new PlainPigeonCodec(1));
            channel.setMessageHandler(api == null ? null : new IndexedCallHandler(method, api));
        }
    }

    /** Calls apiName.method on the Dart side (a Flutter API call); the answer is not awaited. */
    public void sendToDart(String apiName, String method, Object... args) {
        // messenger must be a BinaryMessenger; the empty callback drops the reply.
        new BasicMessageChannel<Object>((BinaryMessenger) messenger, PREFIX + apiName + "." + method, getCodec())
                .send(Arrays.asList(args), reply -> { });
    }

    public TransportEvent build() {
        // transportName is the only required field; code, payload and metadata may stay null.
        if (transportName == null) {
            throw new IllegalStateException("Missing required properties: transportName");
        }
        return new TransportEvent(transportName, code, payload, timestampMs, uptimeMs, metadata);
    }
}
