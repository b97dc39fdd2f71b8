/*
 * Immutable model of one media load request for a cast receiver. It holds the media, an optional
 * queue, the start state, the tracks to turn on, custom JSON and credentials. All are set once in
 * the constructor, and no checks or defaults are applied here.
 */
package unnamed;

import com.google.android.gms.cast.MediaInfo;
import org.json.JSONObject;

/** SafeParcelable model read by TypedCreator kind 23: media load request. */
public final class MediaLoadRequest {
    /** Shared marker the reader loads with the class; never compared. */
    public static final Object DEFAULT = new Object();
    public final MediaInfo mediaInfo;
    public final Item queueData;
    /**
     * A boxed Boolean, so null is a third state besides true and false; the primitive fields have
     * no unset value.
     */
    public final Boolean autoplay;
    public final long currentTimeMs;
    public final double playbackRate;
    public final long[] activeTrackIds;
    public final JSONObject customData;
    public final String credentials;
    public final String credentialsType;
    public final String atvCredentials;
    public final String atvCredentialsType;
    /**
     * A plain long with no null state, so every request carries one.
     */
    public final long requestId;

    public MediaLoadRequest(MediaInfo mediaInfo, Item queueData, Boolean autoplay, long currentTimeMs, double playbackRate, long[] activeTrackIds, JSONObject customData, String credentials, String credentialsType, String atvCredentials, String atvCredentialsType, long requestId) {
        this.mediaInfo = mediaInfo;
        this.queueData = queueData;
        this.autoplay = autoplay;
        this.currentTimeMs = currentTimeMs;
        this.playbackRate = playbackRate;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
        this.credentials = credentials;
        this.credentialsType = credentialsType;
        this.atvCredentials = atvCredentials;
        this.atvCredentialsType = atvCredentialsType;
        this.requestId = requestId;
    }
}
