/*
 * Checks AudioResampler's frame counts and sample values for interleaved 16-bit PCM. It covers
 * doubling the rate of a mono ramp, cutting stereo to a third, and same-rate passthrough that
 * returns the input array itself. It also covers an input too short to give any output frame.
 */
package io.livekit.plugin;

import static org.junit.Assert.*;

import org.junit.Test;

/** Interleaved 16-bit PCM to another rate. */
public class AudioResamplerTest {
    @Test
    public void upsamplesAndDownsamples() {
        // Mono 8 kHz to 16 kHz: linear interpolation between neighbours.
        AudioResampler.ResampleResult up = AudioResampler.INSTANCE.resample(new short[]{0, 100, 200, 300}, 4, 8000, 16000, 1);
        // Four frames at 8000 to 16000 Hz give 4 × 2 = 8 frames; only the first seven samples are
        // compared.
        assertEquals(8, up.getFrameCount());
        assertArrayEquals(new short[]{0, 50, 100, 150, 200, 250, 300}, java.util.Arrays.copyOf(up.getSamples(), 7));
        // Stereo 48 kHz to 16 kHz: each output frame averages three input frames per channel.
        short[] in = {3, -3, 6, -6, 9, -9, 30, 0, 30, 0, 30, 0};
        AudioResampler.ResampleResult down = AudioResampler.INSTANCE.resample(in, 6, 48000, 16000, 2);
        assertEquals(2, down.getFrameCount());
        // Left samples 3, 6, 9 average to 6 and right samples -3, -6, -9 to -6; the next three
        // frames give 30 and 0.
        assertArrayEquals(new short[]{6, -6, 30, 0}, down.getSamples());
        // Same rate and one frame too few for the output rate.
        assertSame(in, AudioResampler.INSTANCE.resample(in, 6, 16000, 16000, 2).getSamples());
        // One frame at a third of the rate rounds down to zero output frames.
        assertEquals(0, AudioResampler.INSTANCE.resample(new short[]{1}, 1, 48000, 16000, 1).getFrameCount());
        assertNotEquals(new AudioFormat(16, 48000, 2), new AudioFormat(16, 16000, 2));
    }
}
