/*
 * One call per renderer and group; formatSupports holds one entry per track of trackGroup, in the
 * same order.
 */
package unnamed;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ImmutableList;

/** Builds the track infos of one track group, as DefaultTrackSelector's TrackInfo.Factory does. */
public interface TrackInfoFactory {
    ImmutableList<TrackInfo> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
}
