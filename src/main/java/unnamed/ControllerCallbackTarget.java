/*
 * Routes numbered events to the standard MediaControllerCompat.Callback methods, casting obj to
 * each method's parameter type; data reaches only event 1. Numbers other than 1, 2, 9, 11, 12 and
 * 13 are ignored. A wrong obj type throws ClassCastException, and a null obj for 9 or 12 throws
 * when unboxed to int.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/** A MediaControllerCompat.Callback that gets the callback binder's events by message number. */
public abstract class ControllerCallbackTarget extends MediaControllerCompat.Callback {
    public void postEvent(int what, Object obj, Bundle data) {
        switch (what) {
            case 1:
                onSessionEvent((String) obj, data);
                break;
            case 2:
                onPlaybackStateChanged((PlaybackStateCompat) obj);
                break;
            case 9:
                onRepeatModeChanged((Integer) obj);
                break;
            case 11:
                onCaptioningEnabledChanged((Boolean) obj);
                break;
            case 12:
                onShuffleModeChanged((Integer) obj);
                break;
            case 13:
                onSessionReady();
                break;
            default:
                break;
        }
    }
}
