/*
 * Keeps position, time and keyframe state for the sample being read from a stream of NAL units,
 * and flush passes one sample's metadata to output.
 */
package unnamed;

import androidx.media3.common.C;

public final class SampleWriter {
    public long nalUnitStartPosition;
    public boolean readingSample;
    public int nalUnitType;
    public long nalUnitTimeUs;
    public boolean isKeyframeNal;
    public boolean currentHeaderValid;
    public boolean previousHeaderValid;
    public boolean lookingForSample;
    public boolean sampleSeen;
    public long samplePosition;
    public long sampleTimeUs;
    public boolean sampleIsKeyframe;
    public final SampleSink output;

    public SampleWriter(SampleSink output) {
        this.output = output;
    }

    // Emits metadata for the pending sample once its time is known.
    public final void flush(int offset) {
        long timeUs = this.sampleTimeUs;
        if (timeUs == C.TIME_UNSET) {
            return;
        }
        long start = this.nalUnitStartPosition;
        // A sample that would start where the current NAL unit starts has no bytes and is skipped.
        if (start == this.samplePosition) {
            return;
        }
        // Size is the byte distance from samplePosition to the NAL unit start, cast to int; flag 1
        // marks a keyframe, and offset is passed through.
        this.output.writeSampleMetadata(timeUs, this.sampleIsKeyframe ? 1 : 0, (int) (start - this.samplePosition), offset, null);
    }
}
