/*
 * Its parameters match TrackOutput.sampleMetadata's in order and type.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

/** Receives the metadata of each sample written to a track. */
public interface SampleSink {
    void writeSampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData);
}
