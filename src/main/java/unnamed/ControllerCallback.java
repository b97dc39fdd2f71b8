/*
 * Binder interface whose onPlaybackStateChanged delivers a new PlaybackStateCompat to the
 * controller side.
 */
package unnamed;

import android.os.IInterface;
import android.support.v4.media.session.PlaybackStateCompat;

/** The media controller callback binder interface (IMediaControllerCallback) the stub serves. */
public interface ControllerCallback extends IInterface {
    void onPlaybackStateChanged(PlaybackStateCompat state);
}
