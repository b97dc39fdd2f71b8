package unnamed;

/** One track's sample output (Media3's TrackOutput, renamed). */
public interface TrackWriter {
}
