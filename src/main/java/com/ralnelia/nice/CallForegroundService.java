/*
 * Keeps the app in the foreground with an ongoing notification during a call or meeting.
 * onStartCommand reads the intent action: the start action takes a caller name and call type from
 * the extras, defaulting to "" and "audio", and passes them to startForegroundNotification. That
 * method ensures the channel exists, builds the notification and picks foreground service types
 * from the API level, the granted permissions and whether the call counts as video. The stop
 * action removes the notification and stops the service; binding is not supported, and
 * START_NOT_STICKY keeps the system from recreating the service after it is killed.
 */
package com.ralnelia.nice;

import androidx.core.content.ContextCompat;
import unnamed.ForegroundServiceCompanion;
import kotlin.text.StringsKt;

public final class CallForegroundService extends android.app.Service {
    /**
     * onStartCommand switches on the hash codes of these two action strings, so if either text
     * changes, its case label there must change with it or the action is silently ignored.
     */
    private static final String ACTION_START = "com.ralnelia.nice.action.START_CALL_SERVICE";
    private static final String ACTION_STOP = "com.ralnelia.nice.action.STOP_CALL_SERVICE";
    /**
     * Every startForeground call uses this one ID, so a repeated start replaces the same
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String EXTRA_CALLER_NAME = "caller_name";
    private static final String EXTRA_CALL_TYPE = "call_type";
    private static final String CHANNEL_ID = "call_foreground_channel";

    private final void createNotificationChannel() {
        // Channels exist only from API 26; older builders take no channel. Running this on every
        // start is harmless because re-creating an existing channel ID does not duplicate it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(
                    CallForegroundService.CHANNEL_ID,
                    "音视频服务",
                    android.app.NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("通话或会议期间保持应用运行");
            notificationChannel.setShowBadge(false);
            android.app.NotificationManager notificationManager = getSystemService(android.app.NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    private final void startForegroundNotification(String callerName, String callType) {
        String contentTitle;
        String contentText;
        int serviceType;
        createNotificationChannel();
        // The launch intent can be null; when present, the flags bring the existing task to the
        // front instead of stacking a new activity.
        android.content.Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        // A call counts as video if the type contains "video" (any case) or the Chinese video
        // keyword, or if it is a meeting whose type names neither "audio" nor the Chinese voice
        // keyword. For example, "VIDEO" is video, a bare meeting keyword is a video meeting, and
        // "audio" plus the meeting keyword is a meeting without video. The title is chosen with
        // meeting first, then video, then voice.
        boolean isMeeting = StringsKt.contains(callType, "会议", false);
        boolean isVideo = StringsKt.contains(callType, "video", true) || StringsKt.contains(callType, "视频", false) || (isMeeting && !StringsKt.contains(callType, "audio", true) && !StringsKt.contains(callType, "语音", false));
        if (isMeeting) {
            contentTitle = "会议进行中";
        } else if (isVideo) {
            contentTitle = "视频通话中";
        } else {
            contentTitle = "语音通话中";
        }
        // The "" default from onStartCommand lands here and falls back to a generic text.
        if (callerName.length() == 0) {
            contentText = isMeeting ? "会议进行中" : "通话进行中";
        } else {
            contentText = callerName;
        }
        android.app.Notification.Builder builderObj;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builderObj = new android.app.Notification.Builder(this, CallForegroundService.CHANNEL_ID);
        } else {
            builderObj = new android.app.Notification.Builder(this);
        }
        builderObj.setContentTitle(contentTitle);
        builderObj.setContentText(contentText);
        builderObj.setSmallIcon(android.R.drawable.ic_menu_call);
        builderObj.setContentIntent(pendingIntent);
        // An ongoing notification cannot be swiped away by the user while the service runs.
        builderObj.setOngoing(true);
        android.app.Notification notification = builderObj.build();
        // From API 34 each declared foreground type must be backed by a granted permission.
        // Microphone is added only with RECORD_AUDIO, and camera only for a video call with CAMERA
        // granted; for example, a video call with both granted asks for playback, microphone and
        // camera.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            boolean hasMicPermission = (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED);
            boolean hasCameraPermission = (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED);
            if (hasMicPermission) {
                serviceType = android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK | android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
            } else {
                serviceType = android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            }
            boolean needCamera = isVideo && hasCameraPermission;
            try {
                if (needCamera) {
                    startForeground(NOTIFICATION_ID, notification, serviceType | android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
                } else {
                    startForeground(NOTIFICATION_ID, notification, serviceType);
                }
            } catch (SecurityException error) {
                try {
                    startForeground(NOTIFICATION_ID, notification, hasMicPermission ? (android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK | android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE) : android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } catch (SecurityException ignored) {
                    startForeground(NOTIFICATION_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The switch matches the action's hash, then equals confirms the exact string, so a
            // colliding hash just reaches break. A null intent or an unknown action does nothing
            // and falls through to the return.
            switch (action.hashCode()) {
                case 1286312345:
                    if (action.equals(CallForegroundService.ACTION_STOP)) {
                        // STOP_FOREGROUND_REMOVE takes the notification down before the service
                        // stops itself.
                        stopForeground(STOP_FOREGROUND_REMOVE);
                        stopSelf();
                    }
                    break;
                case 1569700041:
                    if (action.equals(CallForegroundService.ACTION_START)) {
                        String callerName = intent.getStringExtra(CallForegroundService.EXTRA_CALLER_NAME);
                        if (callerName == null) {
                            callerName = "";
                        }
                        String callType = intent.getStringExtra(CallForegroundService.EXTRA_CALL_TYPE);
                        if (callType == null) {
                            // With the "audio" default and no meeting keyword, the title comes out
                            // as a voice call.
                            callType = "audio";
                        }
                        startForegroundNotification(callerName, callType);
                    }
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    public static final ForegroundServiceCompanion Companion = new ForegroundServiceCompanion();
}
