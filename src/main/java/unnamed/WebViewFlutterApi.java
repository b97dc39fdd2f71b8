/*
 * Per-engine state behind the management MethodChannel. Construction registers the channel's
 * DispatchingHandler and makes the new instance current. Views are looked up through instances,
 * falling back to current. Outgoing events such as render-process loss and new-window requests go
 * over the same channel, and only while handler.listener is set. The maps and sets hold per-engine
 * records keyed by string ids, files or views.
 */
package unnamed;

import android.os.Message;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The webview_all extras: the management MethodChannel (handled by DispatchingHandler mode 0) and
 * the state it works on: print jobs, navigation snapshots, pending archives and new-window requests.
 */
public final class WebViewFlutterApi {
    public static final String CHANNEL = "com.abandoft.webview_all/management";
    /**
     * Weak keys drop entries when a WebView is collected.
     */
    public static final WeakHashMap<WebView, WebViewFlutterApi> instances = new WeakHashMap<>();
    public static final WeakHashMap<WebView, Boolean> restoredViews = new WeakHashMap<>();
    /** The manager of the engine attached last, for views not yet mapped to one. */
    public static WebViewFlutterApi current;

    /** Holds the listener the detach clears. */
    public static final class ListenerSlot {
        public Object listener;
    }

    public final WebViewHandler registrar;
    public final MethodChannel channel;
    public final ListenerSlot handler = new ListenerSlot();
    public final HashMap<File, PendingResult> pendingFiles = new HashMap<>();
    public final HashSet<String> pendingKeys = new HashSet<>();
    public final HashSet<String> activeKeys = new HashSet<>();
    public final HashMap<String, Object> entries = new HashMap<>();
    public final HashMap<String, PrintJob> printJobs = new HashMap<>();
    /**
     * Open new-window requests, keyed by the UUID sent to Dart as requestId.
     */
    public final HashMap<String, CompletionCallback> newWindowRequests = new HashMap<>();
    /**
     * Only an explicit TRUE for a view turns the new-window delegate on; a missing entry counts as
     * off.
     */
    public final WeakHashMap<WebView, Boolean> delegateEnabled = new WeakHashMap<>();
    public final HashMap<String, NavigationSnapshot> navigationStates = new HashMap<>();

    public WebViewFlutterApi(WebViewHandler registrar, BinaryMessenger messenger) {
        this.registrar = registrar;
        this.channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(new DispatchingHandler(this, registrar, messenger, 0));
        handler.listener = channel;
        current = this;
    }

    /** The print job's state as a name; "unknown" for a missing job. */
    public static Object stateOf(PrintJob job) {
        if (job == null) {
            return "unknown";
        }
        // Note the Dart-facing spelling "cancelled"; unlisted states fall to "unknown".
        switch (job.getInfo().getState()) {
            case PrintJobInfo.STATE_CREATED: return "created";
            case PrintJobInfo.STATE_QUEUED: return "queued";
            case PrintJobInfo.STATE_STARTED: return "started";
            case PrintJobInfo.STATE_BLOCKED: return "blocked";
            case PrintJobInfo.STATE_COMPLETED: return "completed";
            case PrintJobInfo.STATE_FAILED: return "failed";
            case PrintJobInfo.STATE_CANCELED: return "cancelled";
            default: return "unknown";
        }
    }

    /** The session a view belongs to: its named profile, or the default one. */
    public static Object viewKey(WebView view) {
        // A view without a String entry in ResponseUtils.instances, such as no entry or a value of
        // another type, is in "default".
        String profile = ResponseUtils.instances.get(view) instanceof String ? (String) ResponseUtils.instances.get(view) : null;
        return profile == null ? "default" : profile;
    }

    /** Tells Dart the view's renderer is gone and destroys the view, which cannot be used again. */
    public static void handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Falls back to current when the view was never mapped, and skips the Dart call once
        // detached.
        WebViewFlutterApi api = instances.get(view) != null ? instances.get(view) : current;
        if (api != null && api.handler.listener != null) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("webViewId", api.registrar.instanceManager.getIdentifier(view));
            // A null detail reports didCrash as false.
            args.put("didCrash", detail != null && detail.didCrash());
            api.channel.invokeMethod("onRenderProcessGone", args);
        }
        // The view is detached and destroyed whether or not Dart was told.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
    }

    /** Offers a new-window request to Dart when the opener has the delegate on. */
    public boolean requestNewWindow(WebView opener, boolean userGesture, Message resultMsg) {
        // Returns false, creating no request, when detached or when the opener lacks the delegate.
        if (handler.listener == null || !Boolean.TRUE.equals(delegateEnabled.get(opener))) {
            return false;
        }
        String requestId = UUID.randomUUID().toString();
        // The callback keeps opener and resultMsg so that the later answer for this requestId can
        // complete it.
        newWindowRequests.put(requestId, new CompletionCallback(this, requestId, opener, resultMsg));
        HashMap<String, Object> args = new HashMap<>();
        args.put("webViewId", registrar.instanceManager.getIdentifier(opener));
        args.put("requestId", requestId);
        args.put("userGesture", userGesture);
        channel.invokeMethod("onNewWindowRequest", args);
        // true means the request now waits on Dart; the channel call itself is not awaited.
        return true;
    }
}
