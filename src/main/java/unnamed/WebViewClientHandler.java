/*
 * Lets Dart serve a WebView's resource requests. configureNetwork attaches a handler to a
 * TrackedWebView or reuses the one it has. interceptRequest, called per request, first applies
 * ContentRules and then routes matching requests to ask. ask sends each request over the
 * configured MethodChannel on the main thread and blocks for the answer. A null result lets the
 * WebView load the resource itself.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A view's resource handler: requests for its host (any host when host is null, the network
 * bridge) are answered by Dart over the named MethodChannel, within the timeout.
 */
public final class WebViewClientHandler {
    public BinaryMessenger messenger;
    public String channel;
    public String host;
    public boolean enabled;
    /**
     * Milliseconds ask waits before answering 504; configureNetwork also defaults to 30000.
     */
    public int timeoutMs = 30000;

    public void configure(BinaryMessenger messenger, String channel, String host, Boolean enabled, int timeoutMs) {
        this.messenger = messenger;
        this.channel = channel;
        this.host = host;
        this.enabled = enabled;
        this.timeoutMs = timeoutMs;
    }

    public void release() {
        // After release, messenger is null and interceptRequest passes every request to the
        // WebView.
        enabled = false;
        messenger = null;
    }

    /** The network bridge: all of the view's requests go to Dart over args' channel. */
    public static Boolean configureNetwork(WebView view, BinaryMessenger messenger, Map<?, ?> args) {
        // Only a TrackedWebView can hold a handler; channel must be a String and enabled a
        // Boolean, or this throws.
        if (!(view instanceof TrackedWebView) || !(args.get("channel") instanceof String) || !(args.get("enabled") instanceof Boolean)) {
            throw new IllegalArgumentException("The network bridge needs a plugin WebView, a channel and enabled.");
        }
        TrackedWebView tracked = (TrackedWebView) view;
        if (tracked.resourceHandler == null) {
            tracked.resourceHandler = new WebViewClientHandler();
        }
        Object timeout = args.get("requestTimeoutMillis");
        // A null host means every host; a non-Number timeout gives 30000, and 2500.9 truncates to
        // 2500.
        tracked.resourceHandler.configure(messenger, (String) args.get("channel"), null, (Boolean) args.get("enabled"),
                timeout instanceof Number ? ((Number) timeout).intValue() : 30000);
        return Boolean.TRUE;
    }

    public static WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (ContentRules.blocks(view, url.toString())) {
            // Blocked URLs get an empty 403 even when no handler is set.
            return new WebResourceResponse("text/plain", "utf-8", 403, "Blocked", new HashMap<>(), new ByteArrayInputStream(new byte[0]));
        }
        WebViewClientHandler handler = view instanceof TrackedWebView ? ((TrackedWebView) view).resourceHandler : null;
        // The WebView loads the request itself when there is no handler, the handler is disabled
        // or released, or the host differs; hosts match ignoring case, and a URL without a host
        // never matches a set host.
        if (handler == null || !handler.enabled || handler.messenger == null
                || (handler.host != null && !handler.host.equalsIgnoreCase(url.getHost()))) {
            return null;
        }
        return handler.ask(url.toString(), request.getMethod(), request.getRequestHeaders());
    }

    /** Asks Dart for the resource; null lets the WebView load it itself, a timeout answers 504. */
    WebResourceResponse ask(String url, String method, Map<String, String> headers) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("method", method);
        // Headers are copied into a new map, and null becomes an empty one.
        args.put("headers", headers == null ? new HashMap<>() : new HashMap<>(headers));
        AtomicReference<Object> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        MethodChannel methodChannel = new MethodChannel(messenger, channel);
        Runnable send = () -> methodChannel.invokeMethod("request", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
                done.countDown();
            }

            @Override
            public void error(String code, String message, Object details) {
                done.countDown();
            }

            @Override
            public void notImplemented() {
                done.countDown();
            }
        });
        try {
            // Channel calls must go out on the main thread, so other threads post send there and
            // block on the latch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                send.run();
            } else {
                new Handler(Looper.getMainLooper()).post(send);
            }
            // No answer within timeoutMs gives an empty 504.
            if (!done.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                return new WebResourceResponse("text/plain", "utf-8", 504, "Gateway Timeout", new HashMap<>(), new ByteArrayInputStream(new byte[0]));
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the WebView loads the resource itself.
            Thread.currentThread().interrupt();
            return null;
        }
        // An error, notImplemented or non-map answer leaves no map, so the WebView loads the
        // resource itself.
        if (!(answer.get() instanceof Map)) {
            return null;
        }
        Map<?, ?> response = (Map<?, ?>) answer.get();
        byte[] body = response.get("body") instanceof byte[] ? (byte[]) response.get("body") : new byte[0];
        Object status = response.get("statusCode");
        Object reason = response.get("reasonPhrase");
        Object responseHeaders = response.get("headers");
        // Missing fields take defaults: {mimeType: "text/html", body: bytes} gives status 200,
        // reason "OK" and no headers; a body that is not a byte[] becomes empty.
        return new WebResourceResponse((String) response.get("mimeType"), (String) response.get("encoding"),
                status instanceof Number ? ((Number) status).intValue() : 200, reason instanceof String ? (String) reason : "OK",
                responseHeaders instanceof Map ? (Map<String, String>) responseHeaders : new HashMap<>(),
                new ByteArrayInputStream(body));
    }
}
