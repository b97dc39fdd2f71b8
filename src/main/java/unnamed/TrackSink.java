/*
 * track is called for each id, then endTracks once no more tracks will be declared.
 */
package unnamed;

/** Output of an extractor (Media3's ExtractorOutput, renamed): tracks and the seek index. */
public interface TrackSink {
    TrackWriter track(int id, int type);
    void endTracks();
    void seekIndex(SeekIndex seekIndex);
}
