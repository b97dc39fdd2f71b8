/*
 * Receives media controller callbacks over Binder and turns each supported transaction into an
 * event posted to a ControllerCallbackTarget. onTransact checks the interface token and reads the
 * arguments in parcel order. It then either posts an event or calls ErrorUtil.fail() and returns
 * false. The target is held weakly: once it has been collected, the arguments are still read and
 * the call still returns true, but nothing is posted. Playback-state updates arrive as transaction
 * 3 and are posted as event 2 through onPlaybackStateChanged.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class MediaControllerCallbackStub extends Binder implements ControllerCallback {
    /**
     * Held weakly so that a registered stub does not keep the callback target alive.
     */
    public final WeakReference callbackRef;
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public MediaControllerCallbackStub(ControllerCallbackTarget callback) {
        super();
        // Registering this object under the interface descriptor lets queryLocalInterface hand it
        // back to callers in the same process.
        this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    public final IBinder asBinder() {
        // The stub is its own Binder, so it is passed across processes as it is.
        return this;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        // A cleared reference drops the update without any signal.
        ControllerCallbackTarget target = (ControllerCallbackTarget)this.callbackRef.get();
        if(target != null) {
            target.postEvent(2, state, null);
        }
    }

    @Override  // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1, 9, 11, 12 and 13 post events with the same number, while code 3 posts event 2.
        switch(code) {
            case 1: {
                // enforceInterface throws a SecurityException when the caller wrote a different
                // interface token.
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                String event = data.readString();
                // A leading int of 0 marks a null Bundle; any other value means a Bundle follows
                // in the parcel.
                Bundle extras = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                ControllerCallbackTarget target = (ControllerCallbackTarget)this.callbackRef.get();
                if(target == null) {
                    // The transaction is still reported as handled even though no target is left.
                    return true;
                }

                target.postEvent(1, event, extras);
                return true;
            }
            case 2: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // Code 2 reads no arguments before calling ErrorUtil.fail().
                ErrorUtil.fail();
                return false;
            }
            case 3: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                PlaybackStateCompat state = data.readInt() == 0 ? null : PlaybackStateCompat.CREATOR.createFromParcel(data);
                this.onPlaybackStateChanged(state);
                return true;
            }
            case 4: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if(data.readInt() != 0) {
                    // The parcelable is read only to move past it in the parcel and is then
                    // discarded, as in codes 6 to 8.
                    MediaMetadataCompat.CREATOR.createFromParcel(data);
                }

                ErrorUtil.fail();
                return false;
            }
            case 5: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // The queue list is read and discarded before ErrorUtil.fail() is called.
                data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR);
                ErrorUtil.fail();
                return false;
            }
            case 6: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if(data.readInt() != 0) {
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                }

                ErrorUtil.fail();
                return false;
            }
            case 7: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if(data.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(data);
                }

                ErrorUtil.fail();
                return false;
            }
            case 8: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                if(data.readInt() != 0) {
                    ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                }

                ErrorUtil.fail();
                return false;
            }
            case 9: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                int repeatValue = data.readInt();
                ControllerCallbackTarget target = (ControllerCallbackTarget)this.callbackRef.get();
                if(target != null) {
                    target.postEvent(9, repeatValue, null);
                }
                else {
                    return true;
                }

                return true;
            }
            case 10: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                // Code 10 consumes its int and posts nothing.
                data.readInt();
                return true;
            }
            case 11: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                boolean enabled = true;
                // Any non-zero int means true: 1 gives true and 0 gives false.
                if(data.readInt() == 0) {
                    enabled = false;
                }

                ControllerCallbackTarget target = (ControllerCallbackTarget)this.callbackRef.get();
                if(target != null) {
                    target.postEvent(11, enabled, null);
                }

                return true;
            }
            case 12: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                int modeValue = data.readInt();
                ControllerCallbackTarget target = (ControllerCallbackTarget)this.callbackRef.get();
                if(target != null) {
                    target.postEvent(12, modeValue, null);
                }

                return true;
            }
            case 13: {
                data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                ControllerCallbackTarget target = (ControllerCallbackTarget)this.callbackRef.get();
                if(target != null) {
                    target.postEvent(13, null, null);
                }

                return true;
            }
            case IBinder.INTERFACE_TRANSACTION: {
                // Answers the descriptor query so that callers can check which interface this
                // Binder implements.
                reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                return true;
            }
            default: {
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
