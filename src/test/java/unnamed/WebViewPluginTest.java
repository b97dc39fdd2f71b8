/*
 * Drives the plugin as Dart would, inside a Robolectric-built MainActivity: messages go out
 * through the engine's Dart-side messenger, so the plugin's Java handlers answer them, and what
 * Java sends to Dart lands on handlers the tests register on that same messenger. Pigeon calls
 * pass their arguments as a list, with Ref values standing for instance identifiers through
 * DartCodec, while MethodChannel calls carry maps built by map. Each test first creates instances
 * under chosen identifiers, usually through newWebView, then wires them together by reference and
 * checks the WebView, its Robolectric shadow or the replies. The last tests also cover the event
 * store, track creation and instances the host creates itself.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.webkit.WebViewFeature;

import com.ralnelia.nice.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
    /**
     * Prefix of every pigeon channel; send and call append a name such as WebView.loadUrl to it.
     */
    static final String P = "com.abandoft.pigeon.webview_all_android.";

    /** An instance reference as Dart's codec writes it (type 128 + identifier). */
    static final class Ref {
        final long id;
        Ref(long id) { this.id = id; }
    }

    /**
     * Mirrors the Dart-side handling of instance references: without it a Ref could not be
     * written, and type-128 values in replies or events could not be read back.
     */
    static final class DartCodec extends StandardMessageCodec {
        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof Ref) {
                // Type byte first, then the identifier written as an ordinary standard-codec long,
                // so Ref(3) goes out as 128 followed by an encoded 3.
                stream.write(128);
                super.writeValue(stream, ((Ref) value).id);
            } else {
                super.writeValue(stream, value);
            }
        }

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // Masks the signed byte so that 128, which Java reads as -128, matches; the identifier
            // is then read as a full value and widened to long whether it arrived as int or long.
            return (type & 0xFF) == 128 ? new Ref(((Number) readValue(buffer)).longValue()) : super.readValueOfType(type, buffer);
        }
    }

    MainActivity activity;
    FlutterEngine engine;
    /**
     * Sending on this messenger reaches the plugin's Java handlers, and handlers set on it receive
     * what Java sends toward Dart.
     */
    BinaryMessenger dart;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        dart = engine.getDartExecutor().dartSide();
    }

    /**
     * Returns the raw pigeon reply list; answer[0] is read right after send returns, so this
     * relies on the reply arriving synchronously and gives null otherwise.
     */
    List<?> send(String channel, Object... args) {
        Object[] answer = new Object[1];
        new BasicMessageChannel<Object>(dart, P + channel, new DartCodec()).send(new ArrayList<>(Arrays.asList(args)), r -> answer[0] = r);
        return (List<?>) answer[0];
    }

    Object call(String channel, Object... args) {
        List<?> reply = send(channel, args);
        // Pigeon replies with a one-element list on success and a longer list (code, message,
        // details) on error, so any longer reply fails the test here.
        if (reply.size() > 1) {
            throw new AssertionError("error reply " + reply);
        }
        return reply.get(0);
    }

    /**
     * Returns {result, null} on success and {null, code} on error, with notImplemented stored as
     * that word in the second slot; like send, it reads the slots right after the call.
     */
    Object[] method(String channel, String method, Object args) {
        Object[] out = new Object[2];
        new MethodChannel(dart, channel).invokeMethod(method, args, new MethodChannel.Result() {
            public void success(Object r) { out[0] = r; }
            public void error(String code, String message, Object details) { out[1] = code; }
            public void notImplemented() { out[1] = "notImplemented"; }
        });
        return out;
    }

    /**
     * Alternating keys and values: map("a", 1, "b", 2) gives {a=1, b=2}; an odd count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its later value.
     */
    static Map<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Creates the WebView under the chosen identifier, then fetches it from the plugin's instance
     * manager so the test holds the very object the plugin uses.
     */
    TrackedWebView newWebView(long id) {
        call("WebView.pigeon_defaultConstructor", id);
        return (TrackedWebView) ((WebViewAllAndroidPlugin) engine.getPlugins().get(WebViewAllAndroidPlugin.class))
                .channelHandler.instanceManager.findInstance(id);
    }

    @Test
    public void registersEveryChannelAndClearsThemOnDetach() {
        java.util.SortedSet<String> channels = engine.getDartExecutor().appChannels();
        for (String name : new String[]{P + "WebView.loadUrl", P + "CookieManager.setCookie", P + "WebSettings.setJavaScriptEnabled",
                P + "PermissionRequest.grant", P + "SslError.hasError", P + "WebViewFeature.isFeatureSupported",
                P + "PigeonInternalInstanceManager.clear", WebViewFlutterApi.CHANNEL, "com.abandoft.webview_all/resources"}) {
            assertTrue(name, channels.contains(name));
        }
        TrackedWebView view = newWebView(1);
        method(WebViewFlutterApi.CHANNEL, "setNewWindowDelegateEnabled", map("webViewId", 1L, "enabled", true));
        WebViewFlutterApi api = WebViewFlutterApi.current;
        // The message carries the view's WebViewTransport, as onCreateWindow would receive it.
        android.os.Message msg = new android.os.Handler(Looper.getMainLooper()).obtainMessage(0, view.new WebViewTransport());
        assertTrue(api.requestNewWindow(view, true, msg));
        // Kept so the test can check below that detaching drops this open request instead of
        // leaving it pending.
        CompletionCallback pending = api.newWindowRequests.values().iterator().next();

        // Destroying the engine detaches the plugin, which must unregister its channels and clear
        // pending new-window requests; completing the old request afterwards gives false.
        engine.destroy();
        for (String name : engine.getDartExecutor().appChannels()) {
            assertFalse(name, name.contains("webview_all"));
        }
        assertTrue(api.newWindowRequests.isEmpty());
        assertEquals(Boolean.FALSE, pending.complete(null));
    }

    @Test
    public void drivesAWebViewAndShowsItAsPlatformView() {
        TrackedWebView view = newWebView(1);
        // Identifiers are picked here as Dart would pick them: WebView.settings binds the view's
        // settings to id 2, and Ref(2) then addresses them.
        call("WebView.settings", new Ref(1), 2L);
        call("WebSettings.setJavaScriptEnabled", new Ref(2), true);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        call("WebViewClient.pigeon_defaultConstructor", 3L);
        call("WebView.setWebViewClient", new Ref(1), new Ref(3));
        call("JavaScriptChannel.pigeon_defaultConstructor", 4L, "bridge");
        call("WebView.addJavaScriptChannel", new Ref(1), new Ref(4));
        call("DownloadListener.pigeon_defaultConstructor", 5L);
        call("WebView.setDownloadListener", new Ref(1), new Ref(5));
        call("WebChromeClient.pigeon_defaultConstructor", 6L);
        call("WebView.setWebChromeClient", new Ref(1), new Ref(6));
        call("WebView.loadUrl", new Ref(1), "https://example.test/", new HashMap<>());
        assertEquals("https://example.test/", call("WebView.getUrl", new Ref(1)));
        // The assertion below expects the shadow to keep reporting the loadUrl address after this
        // call.
        call("WebView.loadDataWithBaseUrl", new Ref(1), null, "<p>hi</p>", "text/html", null, null);
        assertEquals("https://example.test/", shadowOf(view).getLastLoadedUrl());

        List<Object> finished = new ArrayList<>();
        // Catches the event the plugin sends when a page finishes; its arguments are the client
        // reference, the view reference and the URL, checked below as 3, 1 and the address.
        new BasicMessageChannel<Object>(dart, P + "WebViewClient.onPageFinished", new DartCodec())
                .setMessageHandler((message, reply) -> { finished.addAll((List<?>) message); reply.reply(null); });
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "https://example.test/");
        assertEquals(3L, ((Ref) finished.get(0)).id);
        assertEquals(1L, ((Ref) finished.get(1)).id);
        assertEquals("https://example.test/", finished.get(2));

        // The factory treats the creation argument 1 as an instance identifier and returns the
        // existing WebView rather than a new one.
        assertSame(view, engine.getPlatformViewsController()
                .createView(activity, "com.abandoft.webview_all_android/webview", 0, 1L).getView());
    }

    @Test
    public void extrasChannelAnswersForLiveViewsOnly() {
        String ch = WebViewFlutterApi.CHANNEL;
        // 99 names no live view; view 1 exists but has zero width and height, so capture fails
        // until it is given a 20 by 10 size below.
        assertEquals("invalid_view", method(ch, "takeScreenshot", map("webViewId", 99L))[1]);
        TrackedWebView view = newWebView(1);
        assertEquals("capture_size", method(ch, "takeScreenshot", map("webViewId", 1L))[1]);
        view.setRight(20);
        view.setBottom(10);
        Object[] shot = method(ch, "takeScreenshot", map("webViewId", 1L));
        byte[] png = (byte[]) shot[0];
        assertNull(String.valueOf(shot[1]), shot[1]);
        // The first four bytes of the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertEquals(Boolean.TRUE, method(ch, "clearNavigationHistory", map("webViewId", 1L))[0]);
        // An unknown request id is not an error: the reply is simply false.
        assertEquals(Boolean.FALSE, method(ch, "attachNewWindow", map("requestId", "none"))[0]);
        // Printing answers with an error code, while an unknown print job gives state unknown as a
        // normal result.
        assertEquals("print_unavailable", method(ch, "printPage", map("webViewId", 1L, "jobName", ""))[1]);
        assertEquals("unknown", method(ch, "printJobState", map("jobId", "x"))[0]);
        // After destroy the id no longer resolves, so the call that succeeded above now gives
        // invalid_view.
        view.destroy();
        assertEquals("invalid_view", method(ch, "clearNavigationHistory", map("webViewId", 1L))[1]);
    }

    /**
     * A GET for a subframe with no headers; only the URL matters to the interception tested below.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void resourceHandlerAsksDartForItsHost() throws Exception {
        TrackedWebView view = newWebView(1);
        String ch = "com.abandoft.webview_all/resources";
        // A zero request timeout is refused, and so is a configuration for view 7, which does not
        // exist and lacks the other fields.
        assertEquals("invalid_resource_configuration", method(ch, "configure",
                map("webViewId", 1L, "channel", "res", "host", "app.local", "enabled", true, "requestTimeoutMillis", 0))[1]);
        assertEquals("invalid_resource_configuration", method(ch, "configure", map("webViewId", 7L))[1]);
        assertNull(method(ch, "configure", map("webViewId", 1L, "channel", "res", "host", "app.local", "enabled", true))[1]);
        // Answers as Dart's resource handler would, echoing the requested URL as the body so the
        // response content shows which URL was asked for.
        new MethodChannel(dart, "res").setMethodCallHandler((call, result) ->
                result.success(map("statusCode", 200, "mimeType", "text/plain", "encoding", "utf-8",
                        "body", ((String) call.<String>argument("url")).getBytes())));
        WebViewFlutterClient client = new WebViewFlutterClient(1);
        WebResourceResponse response = client.shouldInterceptRequest(view, request("https://app.local/a.txt"));
        assertEquals("https://app.local/a.txt", new String(response.getData().readAllBytes()));
        // Hosts other than the configured one get null, so the request falls through to normal
        // loading.
        assertNull(client.shouldInterceptRequest(view, request("https://other.test/")));
    }

    @Test
    public void rendererLossReachesDart() {
        TrackedWebView view = newWebView(1);
        Object[] gone = new Object[1];
        new MethodChannel(dart, WebViewFlutterApi.CHANNEL).setMethodCallHandler((call, result) -> gone[0] = call.arguments);
        // A null detail object is accepted; true means the plugin handled the loss, after which it
        // has told Dart webViewId 1 and closed the view.
        assertTrue(new WebViewFlutterClient(1).onRenderProcessGone(view, null));
        assertEquals(1L, ((Map<?, ?>) gone[0]).get("webViewId"));
        assertTrue(view.isClosed());
    }

    @Test
    public void anAttachedPopupLoadsALinkInItsOwnView() {
        TrackedWebView opener = newWebView(1);
        TrackedWebView popup = newWebView(2);
        call("WebChromeClient.pigeon_defaultConstructor", 3L);
        call("WebView.setWebChromeClient", new Ref(1), new Ref(3));
        String ch = WebViewFlutterApi.CHANNEL;
        method(ch, "setNewWindowDelegateEnabled", map("webViewId", 1L, "enabled", true));
        Object[] requestId = new Object[1];
        // Records the request id the plugin sends to Dart for the new window; attachNewWindow must
        // be given it.
        new MethodChannel(dart, ch).setMethodCallHandler((call, result) -> requestId[0] = call.argument("requestId"));
        WebView[] handed = new WebView[1];
        // The handler callback runs when the transport message is delivered and records which
        // WebView was put into it.
        Message msg = new Handler(Looper.getMainLooper(), m -> (handed[0] = ((WebView.WebViewTransport) m.obj).getWebView()) != null)
                .obtainMessage(0, opener.new WebViewTransport());
        // Returns true at once but only queues the request; the transport gets its WebView when
        // Dart attaches a child view.
        assertTrue(shadowOf(opener).getWebChromeClient().onCreateWindow(opener, false, true, msg));
        assertEquals(Boolean.TRUE, method(ch, "attachNewWindow", map("requestId", requestId[0], "childWebViewId", 2L))[0]);
        // The transport message is posted to the main looper, so it must be drained before handed
        // is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(popup, handed[0]);
        // True means the popup's client took over the navigation and loaded the link in the popup
        // itself.
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, request("https://popup.test/")));
        assertEquals("https://popup.test/", shadowOf(popup).getLastLoadedUrl());
    }

    @Test
    public void permissionRequestAndSslErrorReachDartAndTakeItsAnswer() {
        TrackedWebView view = newWebView(1);
        call("WebChromeClient.pigeon_defaultConstructor", 2L);
        call("WebView.setWebChromeClient", new Ref(1), new Ref(2));
        call("WebViewClient.pigeon_defaultConstructor", 3L);
        call("WebView.setWebViewClient", new Ref(1), new Ref(3));
        List<List<?>> heard = new ArrayList<>();
        // Both events are recorded in arrival order, so heard.get(0) is the permission request and
        // heard.get(1) the SSL error.
        for (String event : new String[]{"WebChromeClient.onPermissionRequest", "WebViewClient.onReceivedSslError"}) {
            new BasicMessageChannel<Object>(dart, P + event, new DartCodec())
                    .setMessageHandler((message, reply) -> { heard.add((List<?>) message); reply.reply(null); });
        }
        PermissionRequest permission = mock(PermissionRequest.class);
        shadowOf(view).getWebChromeClient().onPermissionRequest(permission);
        // Index 1 of the permission event is the PermissionRequest reference; granting through it
        // must reach the mock with the same resource array.
        call("PermissionRequest.grant", heard.get(0).get(1), Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE));
        verify(permission).grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});

        SslErrorHandler handler = mock(SslErrorHandler.class);
        SslError error = new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, "https://a.test");
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, error);
        // Index 2 of the SSL error event is the handler reference; proceeding through it must call
        // proceed on the mock.
        call("SslErrorHandler.proceed", heard.get(1).get(2));
        verify(handler).proceed();
    }

    @Test
    public void profileAndPaymentCallsAnswerThroughWebkit() {
        newWebView(1);
        call("WebView.settings", new Ref(1), 2L);
        // Uses send, not call, because an error is expected: index 2 of the reply holds the
        // details, which carry the stack trace through WebSettingsCompat.
        String trace = String.valueOf(send("WebSettingsCompat.setPaymentRequestEnabled", new Ref(2), true).get(2));
        assertTrue(trace, trace.contains("at androidx.webkit.WebSettingsCompat.setPaymentRequestEnabled("));
        String ch = WebViewFlutterApi.CHANNEL;
        assertEquals(WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE), method(ch, "supportsNamedProfiles", null)[0]);
        // Profile deletion answers with a status map instead of an error, here with status
        // unsupported.
        assertEquals("unsupported", ((Map<?, ?>) method(ch, "requestProfileDeletion", map("name", "work"))[0]).get("status"));
    }

    @Test
    public void eventStoreWritesReadsAndCountsDrops() {
        // A store whose first StoreConfig value is 1 << 20 (1048576), with the clock fixed at 5000
        // and namespace ns; the StoreConfig(1, 4) store below shows that value limits what fits.
        SqliteEventStore store = new SqliteEventStore(activity, null, new StoreConfig(1L << 20, 4), () -> 5000L, () -> "ns");
        TransportContext ctx = new TransportContext("cct", TransportContext.Priority.DEFAULT, null);
        HashMap<String, String> meta = new HashMap<>();
        meta.put("k", "v");
        TransportEvent big = new TransportEvent("log", 7, new EventPayload(new PayloadEncoding("proto"), "0123456789".getBytes()), 1, 2, meta);
        // The scheduler persists the event through the store; the upload callback, if it is
        // invoked, must see attempt 1.
        new EventScheduler(store, (c, attempt, force) -> assertEquals(1, attempt)).schedule(ctx, big);
        TransportEvent small = new TransportEvent("log", null, new EventPayload(new PayloadEncoding("json"), "ab".getBytes()), 3, 4, null);
        long id = store.persist(ctx, small);
        // Events come back in insertion order: the scheduled big event first, then small under the
        // id persist returned.
        List<PersistedEvent> events = store.loadBatch(ctx);
        assertEquals(2, events.size());
        assertArrayEquals("0123456789".getBytes(), events.get(0).event.payload.bytes);
        assertEquals(small.payload, events.get(1).event.payload);
        assertEquals(id, events.get(1).eventId);

        SqliteEventStore full = new SqliteEventStore(activity, null, new StoreConfig(1, 4), () -> 5000L, () -> "ns");
        // With a limit of 1 the event cannot fit: persist gives -1 and the drop is counted under
        // CACHE_FULL in the client metrics.
        assertEquals(-1L, full.persist(ctx, small));
        EventStoreSnapshot metrics = full.loadClientMetrics();
        assertEquals(DropReason.CACHE_FULL, metrics.logSources.get(0).dropped.get(0).reason);
        assertEquals("ns", metrics.appNamespace);

        TrackGroup group = new TrackGroup(new Format.Builder().build(), new Format.Builder().build());
        // create(3, group, {4, 5}) builds one TrackInfo per format, and the second takes its
        // formatSupport from the second array entry, 5.
        List<TrackInfo> tracks = new DispatchingHandler(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, "a", "h", 0)
                .create(3, group, new int[]{4, 5});
        assertEquals(5, tracks.get(1).formatSupport);
    }

    @Test
    public void callbackObjectsActOnTheNamedInstance() {
        InstanceManager instances = ((WebViewAllAndroidPlugin) engine.getPlugins().get(WebViewAllAndroidPlugin.class))
                .channelHandler.instanceManager;
        android.net.http.SslError error = new android.net.http.SslError(android.net.http.SslError.SSL_EXPIRED,
                (android.net.http.SslCertificate) null, "https://a.test");
        // An object created by the host rather than by Dart is given an identifier by the manager,
        // which calls can then address with Ref.
        long errorId = instances.addHostCreatedInstance(error);
        // SSL_EXPIRED is 1, so getPrimaryError reports 1 and hasError(1) is true.
        assertEquals(1L, call("SslError.getPrimaryError", new Ref(errorId)));
        assertEquals(Boolean.TRUE, call("SslError.hasError", new Ref(errorId), 1));

        int[] delivered = new int[1];
        // Counts deliveries; the callback returns true because the count is positive after the
        // increment.
        android.os.Message msg = android.os.Message.obtain(new android.os.Handler(Looper.getMainLooper(), m -> ++delivered[0] > 0));
        call("AndroidMessage.sendToTarget", new Ref(instances.addHostCreatedInstance(msg)));
        // sendToTarget only posts the message; idling the looper delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered[0]);
        assertTrue(call("WebViewFeature.isFeatureSupported", "VISUAL_STATE_CALLBACK") instanceof Boolean);
    }
}
