/*
 * Declares a sink for whole chunks or raw byte ranges, then closing.
 */
package unnamed;

public interface ChunkWriter {
    void writeChunk(Chunk chunk) throws ChunkException;

    void close();

    void write(byte[] data, int offset, int length);
}
