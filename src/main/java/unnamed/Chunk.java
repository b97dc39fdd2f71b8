package unnamed;

/** A chunk of media data. */
public class Chunk {
}
