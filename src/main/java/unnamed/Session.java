/*
 * Holds a cast session's media options as six final fields set in constructor order, created
 * through the shared TypedCreator built with kind 8. Class names are kept as strings, the image
 * picker as a raw IBinder and the notification options as a Token, with no lookup or conversion
 * here.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;

/** SafeParcelable model read by TypedCreator kind 8: media options of a cast session. */
public final class Session {
    public static final Parcelable.Creator<Session> CREATOR = new TypedCreator(8);
    public final String mediaIntentReceiverClassName;
    public final String expandedControllerActivityClassName;
    public final IBinder imagePicker;
    public final Token notificationOptions;
    public final boolean disableRemoteControlNotification;
    public final boolean mediaSessionEnabled;

    public Session(String mediaIntentReceiverClassName, String expandedControllerActivityClassName, IBinder imagePicker, Token notificationOptions, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
        this.disableRemoteControlNotification = disableRemoteControlNotification;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }
}
