/*
 * Immutable per-track record used in selection: the constructor sets every field once and callers
 * read them directly.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/** One track of a track group: its renderer, group, index in the group and format support. */
public final class TrackInfo {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    /**
     * trackIndex addresses a format inside trackGroup and runs from 0 to trackGroup.length - 1.
     */
    public final int trackIndex;
    /**
     * The selector parameters in force when this record was built.
     */
    public final DefaultTrackSelector.Parameters parameters;
    public final int formatSupport;
    public final String auth;
    public final String host;

    public TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, DefaultTrackSelector.Parameters parameters,
            int formatSupport, String auth, String host) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.auth = auth;
        this.host = host;
    }
}
