package unnamed;

/** The input buffer type a decoder hands out. */
public class TypedInputBuffer extends DecoderInputBuffer {
}
