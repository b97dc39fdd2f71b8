package unnamed;

/** A stream's seek index (Media3's SeekMap, renamed). */
public interface SeekIndex {
}
