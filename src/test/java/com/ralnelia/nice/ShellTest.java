/*
 * Robolectric tests that start MainActivity and drive its platform channels as Dart would,
 * covering the wallet-connect link, runtime permissions, preferred display mode, overlay
 * permission, the floating call window, video track rendering and the call foreground service. The
 * call helper sends a method through a MethodChannel on the engine's dartSide() messenger and
 * captures every answer in a Reply, so a test can first check that nothing was answered, then
 * trigger the system event, then read value(). The args, overlayViews, texts and
 * hasBitmapBackground helpers build arguments and inspect the windows the activity adds.
 */
package com.ralnelia.nice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;
import com.cloudwebrtc.webrtc.utils.EglUtils;
import com.sun.net.httpserver.HttpServer;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /** What Dart's future completes with: [kind, value]. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Every callback appends one entry, so an answer sent twice shows up as two entries and
         * makes value() fail.
         */
        final List<Object[]> answers = new ArrayList<>();

        @Override public void success(Object result) { answers.add(new Object[] {"success", result}); }
        /**
         * Only the error code is kept; message and details are dropped.
         */
        @Override public void error(String code, String message, Object details) { answers.add(new Object[] {"error", code}); }
        @Override public void notImplemented() { answers.add(new Object[] {"notImplemented", null}); }

        /**
         * Passes only when exactly one answer arrived and it was a success, then returns its
         * result, which may be null.
         */
        Object value() {
            assertEquals(1, answers.size());
            assertEquals("success", answers.get(0)[0]);
            return answers.get(0)[1];
        }
    }

    /**
     * Returns at once; when the handler answers later, the Reply stays empty until the matching
     * system event is delivered.
     */
    private static Reply call(MainActivity activity, String channel, String method, Object args) {
        Reply reply = new Reply();
        new MethodChannel(activity.getFlutterEngine().getDartExecutor().dartSide(), channel).invokeMethod(method, args, reply);
        return reply;
    }

    /**
     * Reads arguments as alternating key and value, so args("duration", "00:02") gives
     * {duration=00:02}; an odd count throws on the missing value and a repeated key keeps its last
     * value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static List<View> overlayViews(MainActivity activity) {
        // "window" is the window service name; the shadow records every view added through the
        // activity's window manager.
        ShadowWindowManagerImpl shadow = Shadow.extract(activity.getSystemService("window"));
        List<View> overlays = new ArrayList<>();
        for (View view : shadow.getViews()) {
            // The cast assumes every added view carries WindowManager.LayoutParams; windows of any
            // other type are skipped.
            if (((android.view.WindowManager.LayoutParams) view.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /**
     * Besides plugin and channel registration, a launch without a link must answer
     * getWalletConnectUri with a successful null.
     */
    @Test
    public void startRegistersPluginsAndChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        assertTrue(engine.getPlugins().has(FlutterWebRTCPlugin.class));
        assertTrue(engine.getDartExecutor().appChannels().containsAll(
                Arrays.asList("nice/wallet_connect", "nice/permissions", "com.ralnelia.im/overlay_window")));
        assertNull(call(activity, "nice/wallet_connect", "getWalletConnectUri", null).value());
    }

    @Test
    public void walletConnectLinkIsKeptAcrossIntents() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("wc:first@2?relay=irn"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        assertEquals("wc:first@2?relay=irn", call(activity, "nice/wallet_connect", "getWalletConnectUri", null).value());
        // A later wc: link delivered through onNewIntent replaces the stored one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wc:second@2")));
        assertEquals("wc:second@2", call(activity, "nice/wallet_connect", "getWalletConnectUri", null).value());
        // A link with another scheme leaves the stored wc: link unchanged.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.invalid/x")));
        assertEquals("wc:second@2", call(activity, "nice/wallet_connect", "getWalletConnectUri", null).value());
    }

    @Test
    public void permissionsAnswerOnceWithTheGrantOutcome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] both = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        Reply granted = call(activity, "nice/permissions", "requestPermissions", Arrays.asList(both));
        // The request goes out under code 2401, which answerPermissions reads back to route the
        // outcome to it.
        assertEquals(2401, shadowOf(activity).getLastRequestedPermission().requestCode);
        int g = PackageManager.PERMISSION_GRANTED;
        int d = PackageManager.PERMISSION_DENIED;
        // The same grant is delivered twice; value() demands exactly one answer, so the second
        // delivery must not answer the finished request again.
        answerPermissions(activity, both, new int[] {g, g});
        answerPermissions(activity, both, new int[] {g, g});
        assertEquals(true, granted.value());

        Reply denied = call(activity, "nice/permissions", "requestPermissions", Arrays.asList(both));
        assertTrue(denied.answers.isEmpty());
        // One denied permission out of two is enough to answer false.
        answerPermissions(activity, both, new int[] {g, d});
        assertEquals(false, denied.value());

        Reply cancelled = call(activity, "nice/permissions", "requestPermissions", Arrays.asList(both));
        assertTrue(cancelled.answers.isEmpty());
        // Null result data, as from a dismissed prompt, also answers false.
        answerPermissions(activity, null, null);
        assertEquals(false, cancelled.value());
    }

    /** Answers the pending permission request through the activity's dispatch, as the system does. */
    public static void answerPermissions(Activity activity, String[] names, int[] results) {
        // Without names the result Intent is null, matching a cancelled prompt.
        Intent data = names == null ? null : new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Dispatching under the "@android:requestPermissions:" who sends the result to the
        // activity's permission callback rather than onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Among 60, 90 and 120 Hz modes the activity must pick mode id 3 and ask for 120 Hz.
     */
    @Test
    public void fastestRefreshRateAbove60IsRequested() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 1080, 1920, 60f), new Display.Mode(2, 1080, 1920, 90f), new Display.Mode(3, 1080, 1920, 120f));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, activity.getWindow().getAttributes().preferredDisplayModeId);
        assertEquals(120f, activity.getWindow().getAttributes().preferredRefreshRate, 0.001f);

        // With only a 60 Hz mode nothing faster exists, so preferredDisplayModeId stays 0, meaning
        // no preference.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(4, 1080, 1920, 60f));
        MainActivity slow = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so any display work posted during setup has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, slow.getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void overlayPermissionIsCheckedAndRequested() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Set after setup, so the check must read the setting at call time.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, call(activity, "com.ralnelia.im/overlay_window", "checkOverlayPermission", null).value());

        // Requesting opens the system overlay settings screen for this package and holds the
        // answer until the activity comes back.
        Reply request = call(activity, "com.ralnelia.im/overlay_window", "requestOverlayPermission", null);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.ralnelia.nice", settings.getDataString());
        assertTrue(request.answers.isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        // Result code 0 is passed yet the answer is true: under request code 10086 the outcome
        // follows canDrawOverlays when the result arrives.
        activity.onActivityResult(10086, 0, null);
        assertEquals(true, request.value());

        ShadowSettings.setCanDrawOverlays(false);
        Reply second = call(activity, "com.ralnelia.im/overlay_window", "requestOverlayPermission", null);
        // Pausing and resuming with a request still pending answers it from the current setting,
        // here false.
        controller.pause().resume();
        assertEquals(false, second.value());
    }

    @Test
    public void floatingWindowShowsUpdatesAndHidesOnTap() throws Exception {
        byte[] png = pngBytes();
        // Port 0 lets the system pick a free port; the server answers the avatar download with a
        // small PNG.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/avatar.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            List<String> dartCalls = new ArrayList<>();
            // Records the method names the activity calls back on this channel's Dart side.
            new MethodChannel(activity.getFlutterEngine().getDartExecutor().dartSide(), "com.ralnelia.im/overlay_window")
                    .setMethodCallHandler((c, r) -> dartCalls.add(c.method));

            ShadowSettings.setCanDrawOverlays(false);
            // Without overlay permission showOverlay still succeeds, but tells Dart
            // onOverlayPermissionDenied and adds no window.
            call(activity, "com.ralnelia.im/overlay_window", "showOverlay", args("callerName", "Lin")).value();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("onOverlayPermissionDenied"), dartCalls);
            assertTrue(overlayViews(activity).isEmpty());

            ShadowSettings.setCanDrawOverlays(true);
            String avatarUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
            call(activity, "com.ralnelia.im/overlay_window", "showOverlay", args("callerName", "Lin", "callType", "语音通话",
                    "duration", "00:01", "participantCount", 3, "avatarUrl", avatarUrl)).value();
            View window = overlayViews(activity).get(0);
            assertEquals("00:01", ((TextView) window.findViewWithTag("duration_text")).getText().toString());
            // participantCount 3 appears as the text "3人", and the first character of callerName
            // also appears as text.
            assertTrue(texts(window).contains("3人"));
            assertTrue(texts(window).contains("L"));

            call(activity, "com.ralnelia.im/overlay_window", "updateOverlay", args("duration", "00:02")).value();
            // The avatar is fetched asynchronously; the loop polls for up to 30 seconds, idling
            // the main looper every 10 ms so the loaded bitmap can be applied.
            long end = System.currentTimeMillis() + 30_000;
            while (!hasBitmapBackground(window) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // updateOverlay changed the duration text in place on the window shown earlier.
            assertEquals("00:02", ((TextView) window.findViewWithTag("duration_text")).getText().toString());
            assertTrue(hasBitmapBackground(window));

            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point count as a tap: the overlay is removed, Dart
            // receives onOverlayTapped and an activity is started from the application.
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            assertTrue(overlayViews(activity).isEmpty());
            assertEquals("onOverlayTapped", dartCalls.get(dartCalls.size() - 1));
            assertNotNull(shadowOf(activity.getApplication()).getNextStartedActivity());

            // A "video" call type adds a view tagged video_placeholder to the window.
            call(activity, "com.ralnelia.im/overlay_window", "showOverlay", args("callerName", "Lin", "callType", "video")).value();
            assertTrue(overlayViews(activity).get(0).findViewWithTag("video_placeholder") != null);
            call(activity, "com.ralnelia.im/overlay_window", "hideOverlay", null).value();
            assertTrue(overlayViews(activity).isEmpty());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void videoTrackIsAttachedToTheOverlayRendererAndDetachedOnHide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<VideoSink> sinks = new ArrayList<>();
        // The anonymous track records sinks instead of forwarding frames, so the test can see what
        // the overlay attaches and detaches.
        VideoTrack track = new VideoTrack("remote-1") {
            @Override public void addSink(VideoSink sink) { sinks.add(sink); }
            @Override public void removeSink(VideoSink sink) { sinks.remove(sink); }
        };
        FlutterWebRTCPlugin webrtc = (FlutterWebRTCPlugin) activity.getFlutterEngine().getPlugins().get(FlutterWebRTCPlugin.class);
        // Placing the track in the plugin's remoteTracks map under "remote-1" is what lets
        // updateOverlayTrack find it by trackId.
        webrtc.remoteTracks.put("remote-1", track);
        ShadowSettings.setCanDrawOverlays(true);

        call(activity, "com.ralnelia.im/overlay_window", "showOverlay", args("callerName", "Lin", "callType", "视频通话")).value();
        // Attaching a track makes the overlay's CallOverlayTextureViewRenderer its only sink and
        // hides the video placeholder.
        call(activity, "com.ralnelia.im/overlay_window", "updateOverlayTrack", args("trackId", "remote-1")).value();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sinks.size());
        assertTrue(sinks.get(0) instanceof CallOverlayTextureViewRenderer);
        // Released and initialised again, the renderer listens for its surface once more.
        CallOverlayTextureViewRenderer renderer = (CallOverlayTextureViewRenderer) sinks.get(0);
        renderer.release();
        renderer.init(EglUtils.getRootEglBaseContext());
        assertSame(renderer, renderer.getSurfaceTextureListener());
        assertEquals(View.GONE, overlayViews(activity).get(0).findViewWithTag("video_placeholder").getVisibility());

        // Hiding the overlay must remove the renderer from the track, leaving no sinks.
        call(activity, "com.ralnelia.im/overlay_window", "hideOverlay", null).value();
        assertTrue(sinks.isEmpty());
    }

    @Test
    public void callForegroundServiceShowsItsNotificationAndStops() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        call(activity, "com.ralnelia.im/overlay_window", "startForegroundService", args("callerName", "Lin", "callType", "video")).value();
        // The activity only sends the start Intent; Robolectric does not run services, so the test
        // builds the service with that Intent.
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        // startCommand(0, 1) delivers the start Intent as start id 1, making the service post its
        // foreground notification.
        CallForegroundService service = Robolectric.buildService(CallForegroundService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("视频通话中", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lin", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must be ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        call(activity, "com.ralnelia.im/overlay_window", "stopForegroundService", null).value();
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        // The stop Intent is delivered by hand as start id 2; the service must leave the
        // foreground and stop itself.
        service.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void callTypesPickTheNotificationTitle() {
        // Each row pairs a call_type extra with the title it must produce; two different meeting
        // types share one title.
        String[][] cases = {{"会议", "会议进行中"}, {"语音会议", "会议进行中"}, {"audio", "语音通话中"}, {"视频通话", "视频通话中"}};
        for (String[] c : cases) {
            Intent start = new Intent().setAction("com.ralnelia.nice.action.START_CALL_SERVICE").putExtra("call_type", c[0]);
            CallForegroundService service = Robolectric.buildService(CallForegroundService.class, start).create().startCommand(0, 1).get();
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals(c[1], notification.extras.getString(Notification.EXTRA_TITLE));
            // No caller name extra is given, yet the notification text must still be non-empty.
            assertFalse(notification.extras.getString(Notification.EXTRA_TEXT).isEmpty());
        }
    }

    /**
     * Searches depth first but only descends into FrameLayout children; views inside other
     * ViewGroups are not checked.
     */
    private static boolean hasBitmapBackground(View view) {
        if (view.getBackground() instanceof BitmapDrawable) {
            return true;
        }
        if (view instanceof FrameLayout) {
            for (int i = 0; i < ((FrameLayout) view).getChildCount(); i++) {
                if (hasBitmapBackground(((FrameLayout) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the text of every TextView in the tree in depth-first order; a ViewGroup
     * contributes nothing of its own.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Encodes a blank 4 by 4 ARGB bitmap as PNG for the avatar server to serve.
     */
    private static byte[] pngBytes() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
