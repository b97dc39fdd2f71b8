/*
 * Bridges a Flutter method channel to a native floating call window that WindowManager draws over
 * other apps. Dart calls arrive in onMethodCall, which answers permission queries, starts or stops
 * the call foreground service, and routes show, hide and update requests. Showing builds either a
 * video or an audio view, gives it fixed-size window params pinned to the top-right corner, adds
 * it and wires a drag-or-tap touch listener. The fields isShowing, overlayView,
 * pendingDurationText, suppressShow and overlayGeneration decide whether a request shows, updates
 * or is dropped: hiding bumps the generation and sets suppressShow, so a show task already queued
 * does nothing until Dart calls showOverlay again. Window work runs on the main looper, either
 * directly or posted through the handler, while avatar images download on a new thread and post
 * their result back.
 */
package com.ralnelia.nice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.Unit;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import unnamed.DragState;
import unnamed.ForegroundServiceCompanion;
import unnamed.OverlayShowTask;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OverlayCompanion;
import unnamed.RoundedOutlineProvider;
import kotlin.text.StringsKt;

/** ============================================================================
 *  悬浮窗管理器 — 管理通话悬浮窗的显示/隐藏/拖动
 *
 *  通过 MethodCall 和 Dart 侧通信
 *
 *  悬浮窗用原生 Android View 构建, 由 WindowManager 管理:
 *    - 视频通话: 渲染器 View + 头像占位符 + 通话时长
 *    - 音频通话: 首字母/头像 + 通话时长
 *    - 点击悬浮窗隐藏悬浮窗并回到 App, 拖动可移动位置
 *
 *  运行时权限:
 *    └── SYSTEM_ALERT_WINDOW 需通过 Intent 引导用户授权
 * ============================================================================
 */
public final class OverlayWindowManager implements MethodChannel.MethodCallHandler {
    /**
     * Sizes are in dp and are multiplied by the display density wherever they are used; at density
     * 2.0 the audio window is 228x228 px and the video window is 336x480 px.
     */
    private static final float AUDIO_CORNER_RADIUS_DP = 24.0F;
    private static final float AUDIO_OVERLAY_SIZE_DP = 114.0F;
    private static final float OVERLAY_MARGIN_DP = 18.0F;
    /**
     * Request code passed to startActivityForResult for the overlay settings screen; the host
     * activity must route the matching result back through onPermissionResult or
     * settlePendingPermissionIfNeeded.
     */
    public static final int OVERLAY_PERMISSION_REQUEST = 10086;
    private static final float OVERLAY_TOP_Y_DP = 100.0F;
    private static final float VIDEO_CORNER_RADIUS_DP = 18.0F;
    private static final float VIDEO_OVERLAY_HEIGHT_DP = 240.0F;
    private static final float VIDEO_OVERLAY_WIDTH_DP = 168.0F;
    public static final OverlayCompanion Companion = new OverlayCompanion();

    private final FlutterFragmentActivity activity;
    private final Context context;
    private final MethodChannel channel;
    private final WindowManager windowManager;
    private final Handler handler;

    /**
     * Non-null only while a window is added; hideOverlayNow clears it together with layoutParams,
     * isShowing and currentTrackId.
     */
    private View overlayView;
    private WindowManager.LayoutParams layoutParams;
    private boolean isShowing = false;
    /**
     * Bumped by every hide and every tap-to-hide; a queued show task compares the value it
     * captured against this one and skips the show if they differ.
     */
    private int overlayGeneration = 0;
    private String currentCallType = "audio";
    private String currentTrackId;
    /**
     * Set by hideOverlay and by a tap on the window, cleared only by a showOverlay call from Dart;
     * while it is set, showOverlay only updates the stored duration text.
     */
    private boolean suppressShow = false;
    /**
     * Last non-blank duration or state text; it is applied to the view tagged "duration_text" once
     * the window exists, so an update that arrives before the view is built is not lost.
     */
    private String pendingDurationText;
    /**
     * Result of a requestOverlayPermission call still waiting for the user to return from the
     * settings screen; it is answered exactly once and then cleared.
     */
    private MethodChannel.Result pendingPermissionResult;

    /** 悬浮窗视频渲染器 */
    private final CallOverlayVideoRenderer videoRenderer;

    // 悬浮窗拖动相关
    private int initialX;
    /**
     * Window offset and raw screen touch position captured on ACTION_DOWN; every ACTION_MOVE
     * computes the new offset from these values, not from the previous move.
     */
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;

    /**
     * 构造函数
     *
     * @param activity 宿主 Activity, 用于创建 WindowManager、View 和请求权限
     * @param flutterEngine 用于创建通信通道和视频渲染器
     */
    public OverlayWindowManager(FlutterFragmentActivity activity, FlutterEngine flutterEngine) {
        this.activity = activity;
        this.context = activity;
        this.channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.ralnelia.im/overlay_window");
        // "window" is the value of Context.WINDOW_SERVICE, so this yields the activity's
        // WindowManager.
        this.windowManager = (WindowManager) activity.getSystemService("window");
        this.videoRenderer = new CallOverlayVideoRenderer(flutterEngine, new Handler(Looper.getMainLooper()));
        // Both this handler and the renderer's handler are bound to the main looper, so every
        // posted view change runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        // Registered last, after every field it uses is set, so no call from Dart can reach a
        // half-built manager.
        this.channel.setMethodCallHandler(this);
    }

    /**
     * 处理来自 Dart 侧的方法调用.
     *
     * 方法列表:
     *   - checkOverlayPermission: 检查悬浮窗权限
     *   - requestOverlayPermission: 请求悬浮窗权限
     *   - startForegroundService: 启动前台服务
     *   - stopForegroundService: 停止前台服务（通话结束）
     *   - showOverlay: 显示悬浮窗 (含视频轨道 ID)
     *   - hideOverlay: 隐藏悬浮窗
     *   - updateOverlay: 更新悬浮窗内容 (通话时间等)
     *   - updateOverlayTrack: 更新悬浮窗视频轨道
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "checkOverlayPermission": {
                result.success(canDrawOverlays());
                break;
            }
            case "requestOverlayPermission": {
                if (canDrawOverlays()) {
                    result.success(true);
                } else {
                    // The Result is held open instead of answered; the reply comes later from
                    // onPermissionResult, settlePendingPermissionIfNeeded or, if the settings
                    // screen cannot be opened, from requestOverlayPermissionSettings with false.
                    pendingPermissionResult = result;
                    requestOverlayPermissionSettings();
                }
                break;
            }
            case "startForegroundService": {
                // Missing arguments become an empty name and "audio", so the service always
                // receives non-null strings.
                String callerName = (String) call.argument("callerName");
                if (callerName == null) {
                    callerName = "";
                }
                String callType = (String) call.argument("callType");
                if (callType == null) {
                    callType = "audio";
                }
                ForegroundServiceCompanion.start(context, callerName, callType);
                result.success(null);
                break;
            }
            case "stopForegroundService": {
                // Stopping is done by sending an intent with the stop action to the service itself
                // rather than calling stopService.
                Intent intent = new Intent(context, CallForegroundService.class);
                intent.setAction("com.ralnelia.nice.action.STOP_CALL_SERVICE");
                context.startService(intent);
                result.success(null);
                break;
            }
            case "showOverlay": {
                // Clears any earlier hide or tap, so an explicit show from Dart always re-enables
                // showing.
                suppressShow = false;
                String callerName = (String) call.argument("callerName");
                if (callerName == null) {
                    callerName = "";
                }
                String callType = (String) call.argument("callType");
                if (callType == null) {
                    callType = "语音通话";
                }
                String callState = (String) call.argument("callState");
                if (callState == null) {
                    callState = "";
                }
                String avatarUrl = (String) call.argument("avatarUrl");
                String durationText = (String) call.argument("duration");
                Integer participantCount = (Integer) call.argument("participantCount");
                // A missing count becomes 0, which the overlay builders treat like a one-to-one
                // call because the badge appears only above 1.
                int count = participantCount != null ? participantCount : 0;
                String trackId = (String) call.argument("trackId");
                showOverlay(callerName, callType, callState, avatarUrl, durationText, count, trackId);
                result.success(null);
                break;
            }
            case "hideOverlay": {
                hideOverlay();
                result.success(null);
                break;
            }
            case "updateOverlay": {
                String callState = (String) call.argument("callState");
                String durationText = (String) call.argument("duration");
                // Either value may be null; updateOverlay falls back from duration to callState
                // and ignores the call if both are blank.
                updateOverlay(callState, durationText);
                result.success(null);
                break;
            }
            case "updateOverlayTrack": {
                String trackId = (String) call.argument("trackId");
                updateOverlayTrack(trackId);
                result.success(null);
                break;
            }
            default:
                // Any other method name is reported back to Dart as not implemented.
                result.notImplemented();
        }
    }

    /**
     * 显示悬浮窗 — 根据通话类型创建原生 WindowManager View
     *
     * 步骤:
     *   1. 检查权限
     *   2. 已显示时仅更新内容和视频轨道
     *   3. 创建视频或音频悬浮窗 View
     *   4. 配置 LayoutParams 并添加到 WindowManager
     *   5. 设置 OnTouchListener 处理拖动
     *   6. 附加视频轨道
     *
     * @param callerName 对方名称
     * @param callType 通话类型
     * @param callState 通话状态 (通话中/振铃中/...)
     * @param avatarUrl 头像 URL
     * @param duration 通话时长
     * @param participantCount 参与人数
     * @param trackId 视频轨道 ID (视频通话时)
     */
    private void showOverlay(String callerName, String callType, String callState, String avatarUrl, String duration, int participantCount, String trackId) {
        String durationText;
        // The call type and track are stored before the permission check, so a later
        // updateOverlayTrack judges video against this call even when the window is never shown.
        this.currentCallType = callType;
        this.currentTrackId = trackId;

        // Without permission the window is not built; Dart is told through
        // onOverlayPermissionDenied, posted to the main thread with no reply expected.
        if (!canDrawOverlays()) {
            this.handler.post(() -> channel.invokeMethod("onOverlayPermissionDenied", null, null));
            return;
        }
        // After a hide or a tap, repeated show requests only refresh the text until Dart sends a
        // fresh showOverlay, which clears the flag first.
        if (suppressShow) {
            updateOverlay(callState, duration);
            return;
        }
        // An already visible window is reused: the text is updated and, for a video call with a
        // non-blank track, the new track is attached, without rebuilding the view.
        if (isShowing) {
            updateOverlay(callState, duration);
            if (OverlayCompanion.isVideoCall(callType) && trackId != null && !StringsKt.isBlank(trackId)) {
                updateOverlayTrack(trackId);
            }
            return;
        }
        // Duration wins over state; for example duration null and state "振铃中" stores "振铃中", while
        // both blank leaves the stored text unchanged.
        if (duration != null) {
            durationText = duration;
        } else {
            durationText = callState;
        }
        if (durationText != null && !StringsKt.isBlank(durationText)) {
            pendingDurationText = durationText;
        }
        // The generation is captured now; if hideOverlay runs before the task executes, the
        // counter moves on and the task skips the show.
        int generation = overlayGeneration;
        Runnable showTask = new OverlayShowTask(generation, this, callType, callerName, callState, duration, participantCount, avatarUrl, trackId);
        // On the main thread the task runs at once; from any other thread it is posted so the
        // views are built on the UI thread.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            showTask.run();
        } else {
            this.handler.post(showTask);
        }
    }

    /** 在主线程创建并显示悬浮窗; 期间已被隐藏或代数已变化时不显示 */
    public static final void showOverlayOnMain(int generation, OverlayWindowManager manager, String callType, String callerName, String callState, String duration, int participantCount, String avatarUrl, String trackId) {
        // Example: a show posted with generation 3, followed by a hide that raises the counter to
        // 4, fails this check and adds nothing.
        if (generation == manager.overlayGeneration && !manager.suppressShow) {
            try {
                boolean isVideo = OverlayCompanion.isVideoCall(callType);
                // The view is stored before addView so the touch listener and later updates can
                // find it.
                manager.overlayView = isVideo
                        ? manager.createVideoOverlay(callerName, callState, duration, participantCount, avatarUrl, trackId)
                        : manager.createAudioOverlay(callerName, avatarUrl, duration, participantCount);
                WindowManager.LayoutParams params = manager.createLayoutParams(isVideo);
                manager.layoutParams = params;
                manager.windowManager.addView(manager.overlayView, params);
                manager.isShowing = true;
                // The same params object that was added is handed to the listener, so drags edit
                // the live window position.
                manager.setupTouchListener(params);
                // Overwrites the builder's initial text with the latest stored duration, covering
                // updates that arrived while the show task was queued.
                manager.applyPendingDuration();
                // The placeholder was already hidden when the view was built with this track, so
                // only the renderer needs the track here.
                if (isVideo && trackId != null && !StringsKt.isBlank(trackId)) {
                    manager.videoRenderer.attachTrack(trackId);
                }
            } catch (Exception e) {
                // Any failure, such as a rejected addView, is only printed; isShowing stays false
                // if addView throws, so a later show tries again.
                e.printStackTrace();
            }
        }
    }

    /** 把待显示的通话时长写入悬浮窗的时长文本 */
    private void applyPendingDuration() {
        String text = this.pendingDurationText;
        if (text != null) {
            View view = this.overlayView;
            if (view != null) {
                // Looks the label up by tag because the audio and video layouts put it in
                // different parents; a window without the label is left as is.
                TextView durationView = (TextView) view.findViewWithTag("duration_text");
                if (durationView != null) {
                    durationView.setText(text);
                }
            }
        }
    }

    /** 用圆角轮廓裁剪 View */
    private void applyRoundedClip(View view, float radius) {
        // Clipping to the outline keeps child views, such as the renderer or an avatar bitmap,
        // inside the rounded corners drawn by the background.
        view.setOutlineProvider(new RoundedOutlineProvider(radius, 1));
        view.setClipToOutline(true);
    }

    /**
     * 构建音频通话悬浮窗 View — 圆角方形
     *
     * 特点:
     *   - 114x114dp 的圆角方形
     *   - 居中显示对方名称首字母头像
     *   - 底部显示通话时间
     *   - 左上角显示人数（多人通话）
     *   - 支持显示对方头像图片
     *
     * @param callerName 对方名称
     * @param avatarUrl 头像 URL
     * @param duration 通话时长显示
     * @param participantCount 参与人数
     * @return View 悬浮窗 View
     */
    private View createAudioOverlay(String callerName, String avatarUrl, String duration, int participantCount) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example at density 3.0: a 342 px square with a 72 px corner radius and a 9 px green
        // border.
        int size = (int)(AUDIO_OVERLAY_SIZE_DP * density);
        float radius = AUDIO_CORNER_RADIUS_DP * density;

        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(size, size));

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(radius);
        bgDrawable.setColor(0xFF2C2C2E);
        int borderWidth = (int)(3 * density);
        bgDrawable.setStroke(borderWidth, 0xFF4CAF50);
        container.setBackground(bgDrawable);
        container.setElevation(8 * density);

        applyRoundedClip(container, radius);

        // The 60 dp avatar is centered and nudged 6 dp up so it does not collide with the time
        // label at the bottom.
        int avatarPx = (int)(60 * density);
        FrameLayout avatarCircle = new FrameLayout(context);
        FrameLayout.LayoutParams avatarLp = new FrameLayout.LayoutParams(avatarPx, avatarPx);
        avatarLp.gravity = Gravity.CENTER;
        avatarLp.topMargin = (int)(-6 * density);
        avatarCircle.setLayoutParams(avatarLp);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setShape(GradientDrawable.OVAL);
        defaultDrawable.setColor(0xFF4CAF50);
        avatarCircle.setBackground(defaultDrawable);

        TextView nameText = new TextView(context);
        String initial;
        // The first character is upper-cased with Locale.ROOT so the result does not depend on the
        // device language; an empty name shows "?".
        if (callerName.length() > 0) {
            if (callerName.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            char first = callerName.charAt(0);
            String firstStr = String.valueOf(first);
            initial = firstStr.toUpperCase(Locale.ROOT);
        } else {
            initial = "?";
        }
        nameText.setText(initial);
        nameText.setTextColor(0xFFFFFFFF);
        nameText.setTextSize(18f);
        nameText.setGravity(Gravity.CENTER);
        nameText.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        avatarCircle.addView(nameText);

        container.addView(avatarCircle);

        // The download runs off the main thread; its callback posts back to the handler because
        // views may only be changed on the UI thread.
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            loadAvatarBitmap(avatarUrl, bitmap -> {
                handler.post(() -> setAudioAvatarBackground(bitmap, avatarCircle, this, nameText));
                return Unit.INSTANCE;
            });
        }

        TextView timeText = new TextView(context);
        // This tag is how applyPendingDuration finds the label to update later.
        timeText.setTag("duration_text");
        timeText.setText(duration == null ? "00:00" : duration);
        timeText.setTextColor(0xB3FFFFFF);
        timeText.setTextSize(10f);
        timeText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams timeLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        timeLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeLp.bottomMargin = (int)(9 * density);
        timeText.setLayoutParams(timeLp);
        container.addView(timeText);

        // The count badge appears only for more than one participant, so 0 and 1 both show no
        // badge.
        if (participantCount > 1) {
            TextView badge = new TextView(context);
            badge.setText(participantCount + "人");
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(8f);
            badge.setGravity(Gravity.CENTER);
            int hPad = (int)(6 * density);
            int vPad = (int)(1.5f * density);
            badge.setPadding(hPad, vPad, hPad, vPad);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setCornerRadius(9 * density);
            badgeBg.setColor(0x80000000);
            badge.setBackground(badgeBg);

            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            badgeLp.gravity = Gravity.TOP | Gravity.START;
            badgeLp.topMargin = hPad;
            badgeLp.setMarginStart(hPad);
            badge.setLayoutParams(badgeLp);
            container.addView(badge);
        }

        return container;
    }

    /**
     * 悬浮窗头像加载完成后更新 UI（在主线程执行）.
     *
     * @param bitmap 下载完成的头像图片（可能为 null）
     * @param avatarCircle 头像容器 FrameLayout
     * @param manager 悬浮窗管理器
     * @param nameText 首字母 TextView（加载成功后隐藏）
     */
    private static final void setAudioAvatarBackground(Bitmap bitmap, FrameLayout avatarCircle, OverlayWindowManager manager, TextView nameText) {
        // A null bitmap, from a failed download or decode, keeps the colored circle and the
        // initial visible.
        if (bitmap != null) {
            avatarCircle.setBackground(new BitmapDrawable(manager.context.getResources(), bitmap));
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * 创建悬浮窗 LayoutParams
     *
     * 使用固定尺寸 (视频: 168x240dp, 音频: 114x114dp).
     *
     * Flags:
     *   - FLAG_NOT_FOCUSABLE: 不获取焦点，不影响其他操作
     *   - FLAG_LAYOUT_IN_SCREEN: 在整个屏幕范围内布局
     *
     * 窗口类型 — 可跨应用叠加:
     *   - TYPE_APPLICATION_OVERLAY (2038): API 26+
     *   - TYPE_PHONE (2002): 旧版回退 (API < 26)
     *
     * 悬浮窗初始位置: 右上角
     *
     * @param isVideo 是否视频通话
     * @return LayoutParams 悬浮窗布局参数
     */
    private WindowManager.LayoutParams createLayoutParams(boolean isVideo) {
        int type;
        float density = context.getResources().getDisplayMetrics().density;
        // Both dimensions are truncated to whole pixels; at density 2.625 the video window is
        // 441x630 px.
        int width = (int) (isVideo ?  (VIDEO_OVERLAY_WIDTH_DP * density) :  (AUDIO_OVERLAY_SIZE_DP * density));
        int height = (int) (isVideo ? (VIDEO_OVERLAY_HEIGHT_DP * density) : (AUDIO_OVERLAY_SIZE_DP * density));
        // TYPE_APPLICATION_OVERLAY is required from Android O; older versions fall back to
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // With END gravity, x is measured from the right edge, so x = 18 dp keeps the window 18 dp
        // from the right, and y = 100 dp from the top.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = (int) (OVERLAY_MARGIN_DP * density);
        params.y = (int) (OVERLAY_TOP_Y_DP * density);
        return params;
    }

    /**
     * 创建视频通话悬浮窗 View
     *
     * 特点:
     *   - 底层为视频渲染器 View
     *   - 无视频轨道时显示占位符 (首字母/头像 + 摄像头图标)
     *   - 底部显示通话时长, 右上角显示人数（多人通话）
     *   - 使用 setOutlineProvider 裁剪圆角
     *
     * @param callerName 对方名称
     * @param callState 通话状态
     * @param duration 通话时长
     * @param participantCount 参与人数
     * @param avatarUrl 头像 URL
     * @param trackId 视频轨道 ID
     * @return View 悬浮窗 View
     */
    private View createVideoOverlay(String callerName, String callState, String duration, int participantCount, String avatarUrl, String trackId) {
        String duration_text;

        float density = context.getResources().getDisplayMetrics().density;
        // Width, height and radius are computed the same way as in createLayoutParams, so the view
        // exactly fills its window.
        int widthPx = (int) (VIDEO_OVERLAY_WIDTH_DP * density);
        int heightPx = (int) (VIDEO_OVERLAY_HEIGHT_DP * density);
        float radius = VIDEO_CORNER_RADIUS_DP * density;

        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(radius);
        bgDrawable.setColor(0xFF1C1C1E);
        int borderWidth = (int)(2.25f * density);
        bgDrawable.setStroke(borderWidth, 0xFF1976D2);
        container.setBackground(bgDrawable);
        container.setElevation(8 * density);

        applyRoundedClip(container, radius);

        // The renderer view sits at the bottom of the stack; the placeholder, duration bar and
        // badge are added after it and therefore draw over it.
        View videoView = videoRenderer.createRendererView(context, widthPx, heightPx, radius);
        container.addView(videoView, new FrameLayout.LayoutParams(widthPx, heightPx));

        // Tagged so attachTrackOnMain can find it and toggle its visibility when a track arrives.
        FrameLayout placeholderContainer = new FrameLayout(context);
        placeholderContainer.setTag("video_placeholder");
        placeholderContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Visible only when there is no usable track id; null, empty or whitespace all count as no
        // track.
        placeholderContainer.setVisibility(trackId != null && !StringsKt.isBlank(trackId) ? View.GONE : View.VISIBLE);
        placeholderContainer.setBackgroundColor(0xFF1C1C1E);

        int avatarPx = (int) (72 * density);
        FrameLayout avatarCircle = new FrameLayout(context);
        FrameLayout.LayoutParams avatarLp = new FrameLayout.LayoutParams(avatarPx, avatarPx);
        avatarLp.gravity = Gravity.CENTER;
        avatarCircle.setLayoutParams(avatarLp);
        GradientDrawable avatarBg = new GradientDrawable();
        avatarBg.setShape(GradientDrawable.OVAL);
        avatarBg.setColor(0xFF2C2C2E);
        avatarCircle.setBackground(avatarBg);

        TextView nameText = new TextView(context);
        String initial;
        if (callerName.length() > 0) {
            if (callerName.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            char first = callerName.charAt(0);
            String firststr = String.valueOf(first);
            initial = firststr.toUpperCase(Locale.ROOT);
        } else {
            initial = "?";
        }
        nameText.setText(initial);
        nameText.setTextColor(0xFFFFFFFF);
        nameText.setTextSize(20f);
        nameText.setGravity(Gravity.CENTER);
        nameText.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        avatarCircle.addView(nameText);

        ImageView cameraIcon = new ImageView(context);
        int iconPx = (int) (42 * density);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(iconPx, iconPx);
        iconLp.gravity = Gravity.CENTER;
        cameraIcon.setLayoutParams(iconLp);
        cameraIcon.setImageResource(android.R.drawable.ic_menu_camera);
        cameraIcon.setColorFilter(0xFF1976D2);
        cameraIcon.setAlpha(0.5f);
        placeholderContainer.addView(avatarCircle);
        placeholderContainer.addView(cameraIcon);

        container.addView(placeholderContainer);


        // As in the audio overlay, the bitmap result is applied on the main thread through the
        // handler.
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            loadAvatarBitmap(avatarUrl, bitmap -> {
                handler.post(() -> setVideoAvatarBackground(bitmap, avatarCircle, this, nameText, cameraIcon));
                return Unit.INSTANCE;
            });
        }

        LinearLayout durationBar = new LinearLayout(context);
        durationBar.setOrientation(LinearLayout.HORIZONTAL);
        durationBar.setGravity(Gravity.CENTER);
        durationBar.setPadding((int)(12 * density), (int)(6 * density), (int)(12 * density), (int)(9 * density));
        GradientDrawable durationBg = new GradientDrawable();
        durationBg.setColor(0x40000000);
        durationBar.setBackground(durationBg);
        // Higher elevation than the container keeps the bar drawn above the renderer and
        // placeholder.
        durationBar.setElevation(12 * density);

        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        barLp.gravity = Gravity.BOTTOM;
        durationBar.setLayoutParams(barLp);

        TextView durationText = new TextView(context);
        durationText.setTag("duration_text");
        // Priority is duration, then non-empty callState, then "00:00"; for example duration null
        // and state "通话中" shows "通话中".
        if (duration != null) {
            duration_text = duration;
        }  else if (callState.length() == 0) {
            duration_text = "00:00";
        }  else {
            duration_text = callState;
        }
        durationText.setText(duration_text);
        durationText.setTextColor(0xB3FFFFFF);
        durationText.setTextSize(10f);
        durationText.setGravity(Gravity.CENTER);
        durationBar.addView(durationText);

        container.addView(durationBar);

        // Unlike the audio layout, the badge is placed top-right with a 9 dp margin.
        if (participantCount > 1) {
            TextView badge = new TextView(context);
            badge.setText(participantCount + "人");
            badge.setTextColor(0xFFFFFFFF);
            badge.setTextSize(8f);
            badge.setGravity(Gravity.CENTER);
            int padding_h = (int)(6 * density);
            int padding_v = (int)(1.5f * density);
            badge.setPadding(padding_h, padding_v, padding_h, padding_v);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setCornerRadius(9 * density);
            badgeBg.setColor(0x80000000);
            badge.setBackground(badgeBg);

            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            badgeLp.gravity = Gravity.TOP | Gravity.END;
            badgeLp.topMargin = (int)(9 * density);
            badgeLp.setMarginEnd((int)(9 * density));
            badge.setLayoutParams(badgeLp);
            container.addView(badge);
        }

        return container;
    }

    /**
     * 悬浮窗头像加载完成后更新占位符 UI（在主线程执行）.
     *
     * @param bitmap 下载完成的头像图片（可能为 null）
     * @param avatarCircle 占位符中的头像容器 FrameLayout
     * @param manager 悬浮窗管理器
     * @param nameText 首字母显示文本视图（加载成功后隐藏）
     * @param cameraIcon 摄像头图标 ImageView（加载成功后隐藏）
     */
    private static final void setVideoAvatarBackground(Bitmap bitmap, FrameLayout avatarCircle, OverlayWindowManager manager, TextView nameText, ImageView cameraIcon) {
        // On success the avatar replaces both the initial and the camera icon; a null bitmap
        // leaves the placeholder untouched.
        if (bitmap != null) {
            avatarCircle.setBackground(new BitmapDrawable(manager.context.getResources(), bitmap));
            nameText.setVisibility(View.GONE);
            cameraIcon.setVisibility(View.GONE);
        }
    }

    /** 处理悬浮窗触摸: 拖动移动位置, 单击隐藏悬浮窗并回到 App */
    private static final boolean handleOverlayTouch(DragState state, OverlayWindowManager manager, WindowManager.LayoutParams params, View view, MotionEvent event) {
        // getAction is compared without masking, so only single-pointer down, move and up are
        // handled; other actions return false.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a tap; the flag turns true once the finger travels more
                // than 5 px on either axis.
                state.moved = false;
                manager.initialX = params.x;
                manager.initialY = params.y;
                manager.initialTouchX = event.getRawX();
                manager.initialTouchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - manager.initialTouchX;
                float dy = event.getRawY() - manager.initialTouchY;
                // Movement under the threshold still moves the window, but the gesture still
                // counts as a tap on release.
                if (Math.abs(dx) > 5.0f || Math.abs(dy) > 5.0f) {
                    state.moved = true;
                }
                // 悬浮窗靠右对齐, x 为距右边缘的距离
                params.x = manager.initialX - (int) dx;
                // Example: a drag 30 px right and 40 px down from x = 36, y = 200 gives x = 6, y =
                // 240.
                params.y = manager.initialY + (int) dy;
                // An update that fails, for example after the view was removed, is ignored and the
                // event is still consumed.
                try {
                    manager.windowManager.updateViewLayout(manager.overlayView, params);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            case MotionEvent.ACTION_UP:
                // A tap hides the window the same way hideOverlay does: suppression on, generation
                // bumped, stored text dropped, so no queued show brings it back.
                if (!state.moved) {
                    manager.suppressShow = true;
                    manager.overlayGeneration++;
                    manager.pendingDurationText = null;
                    manager.hideOverlayNow();
                    // Dart is notified after the window is gone, then the app's launch activity is
                    // brought forward.
                    manager.channel.invokeMethod("onOverlayTapped", null, null);
                    manager.bringAppToFront();
                }
                return true;
        }
        return false;
    }

    /** 把 App 切回前台 */
    private void bringAppToFront() {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // NEW_TASK is needed because this starts an activity outside a normal
            // activity-to-activity flow, and REORDER_TO_FRONT reuses an existing instance instead
            // of stacking a new one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        context.startActivity(launchIntent);
    }

    /** 更新悬浮窗通话时间或状态 */
    private final void updateOverlay(String callState, String duration) {
        String durationText;
        // Duration wins over state; blank results are not stored, so an empty update never wipes
        // the shown text.
        if (duration != null) {
            durationText = duration;
        }  else {
            durationText = callState;
        }
        if (durationText != null && !StringsKt.isBlank(durationText)) {
            pendingDurationText = durationText;
        }
        // When no window is showing the text is only stored; applyPendingDuration applies it when
        // the next window is built.
        if (isShowing && overlayView != null) {
            handler.post(() -> {
                try {
                    applyPendingDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /** 更新悬浮窗视频轨道 */
    private final void updateOverlayTrack(String trackId) {
        // The id is stored even when it is not attached now, so it reflects the latest request
        // from Dart.
        currentTrackId = trackId;
        // Attaches only while a video window is visible and the id is non-blank; audio calls and
        // blank ids are ignored.
        if (isShowing && trackId != null && !StringsKt.isBlank(trackId) && OverlayCompanion.isVideoCall(currentCallType)) {
            handler.post(() -> attachTrackOnMain(this, trackId));
        }
    }

    /** 在主线程附加视频轨道, 有轨道时隐藏占位符 */
    private static final void attachTrackOnMain(OverlayWindowManager manager, String trackId) {
        View view = manager.overlayView;
        if (view != null) {
            View placeholder = view.findViewWithTag("video_placeholder");
            if (placeholder != null) {
                // The placeholder is hidden for a real track and shown again otherwise, so the
                // avatar covers the renderer when there is no video.
                placeholder.setVisibility(trackId != null && !StringsKt.isBlank(trackId) ? View.GONE : View.VISIBLE);
            }
        }
        // The renderer is told about the track even if the window has no placeholder.
        manager.videoRenderer.attachTrack(trackId);
    }

    /** 在后台线程加载头像 bitmap, 回调也在该后台线程执行 */
    private void loadAvatarBitmap(String url, Function1<Bitmap, Unit> callback) {
        // Each call starts its own thread; the callback runs on that thread, so callers must post
        // any view work to the main looper.
        new Thread(() -> downloadAvatar(url, callback)).start();
    }

    /** 下载并解码头像; 失败时回调 null */
    private static final void downloadAvatar(String url, Function1<Bitmap, Unit> callback) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // Connect and read each time out after 5 seconds, which bounds how long the thread can
            // stay blocked.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream inputStream = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, so the callback may
                // receive null even without an exception.
                callback.invoke(BitmapFactory.decodeStream(inputStream));
            } catch (Throwable t) {
                CloseableKt.closeFinally(inputStream, t);
                throw t;
            }
            // The stream is closed on both the normal path and the exception path through
            // closeFinally.
            CloseableKt.closeFinally(inputStream, null);
        } catch (Exception e) {
            // Any network or URL failure is reported as a null bitmap, which the UI callbacks
            // treat as no avatar.
            callback.invoke(null);
        }
    }

    /** 隐藏悬浮窗 — 经 Handler 在主线程执行 */
    private static final void hideOverlayOnMain(OverlayWindowManager manager) {
        // Runs as the posted body of hideOverlay when it was called off the main thread.
        manager.hideOverlayNow();
    }

    /**
     * 隐藏悬浮窗 — 移除原生 View + 释放视频渲染
     *
     * 步骤:
     *   1. 分离视频渲染器
     *   2. 从 WindowManager 移除 View
     *   3. 清理所有状态
     */
    private void hideOverlayNow() {
        try {
            try {
                // The renderer is detached before the view is removed so the video output stops
                // before its view leaves the window.
                videoRenderer.detachSync();
                if (overlayView != null) {
                    try {
                        // If normal removal throws, removeViewImmediate is tried as a second
                        // attempt; a failure there is ignored.
                        windowManager.removeView(overlayView);
                    } catch (Exception e) {
                        try {
                            windowManager.removeViewImmediate(overlayView);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The finally block resets the fields even when removal fails, so the manager always
            // ends up in the not-showing state.
            overlayView = null;
            layoutParams = null;
            isShowing = false;
            currentTrackId = null;
        }
    }

    /** 检查悬浮窗权限 */
    private boolean canDrawOverlays() {
        // Settings.canDrawOverlays exists from API 23, so this check assumes that minimum version.
        return Settings.canDrawOverlays(context);
    }

    /** 请求悬浮窗权限 */
    private void requestOverlayPermissionSettings() {
        // The package: URI opens the overlay permission page for this app rather than the general
        // list.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + context.getPackageName()));
        try {
            // The user's choice is not returned here; the activity receives the result under this
            // request code.
            activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            // If the settings screen cannot be opened, the waiting Dart call is answered with
            // false straight away.
            if (pendingPermissionResult != null) {
                pendingPermissionResult.success(false);
            }
            pendingPermissionResult = null;
        }
    }

    /** 释放: 隐藏悬浮窗并解除方法调用处理 */
    public final void dispose() {
        // Hides before dropping the handler so any visible window is removed first.
        hideOverlay();
        // After this, method calls from Dart are no longer delivered to this manager.
        channel.setMethodCallHandler(null);
        pendingPermissionResult = null;
    }

    /** 隐藏悬浮窗并阻止之后排队的显示任务 */
    public final void hideOverlay() {
        // These three fields are updated on the calling thread before any removal, so a show task
        // already posted sees the new generation and does nothing.
        suppressShow = true;
        overlayGeneration++;
        pendingDurationText = null;
        // The view is removed at once on the main thread; from another thread the removal is
        // posted.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            hideOverlayNow();
            return;
        }
        handler.post(() -> hideOverlayOnMain(this));
    }

    /** 处理权限请求结果 */
    public final void onPermissionResult(boolean ok) {
        // The pending Result is answered at most once and then cleared, so a second call does
        // nothing.
        if (pendingPermissionResult != null) {
            pendingPermissionResult.success(ok);
        }
        pendingPermissionResult = null;
    }

    /** 有待回复的权限请求时, 以当前权限状态回复 */
    public final void settlePendingPermissionIfNeeded() {
        // Does nothing when no request is waiting; otherwise answers with the permission state as
        // it is now, which suits a return to the app without a settings result.
        if (pendingPermissionResult == null) {
            return;
        }
        onPermissionResult(canDrawOverlays());
    }

    /** 设置悬浮窗触摸监听 — 处理单击跳转 App 和拖动 */
    private void setupTouchListener(WindowManager.LayoutParams layoutParams) {
        // A new DragState per window keeps the tap-or-drag flag from leaking between windows.
        DragState state = new DragState();
        View view = overlayView;
        if (view != null) {
            // The listener uses the params given here, which are the ones passed to addView, so
            // drag updates move the live window.
            view.setOnTouchListener((v, event) -> handleOverlayTouch(state, this, layoutParams, v, event));
        }
    }
}
