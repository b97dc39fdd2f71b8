package io.livekit.plugin

/**
 * Pure PCM resampler. Converts interleaved 16-bit samples from [inRate] to [outRate]
 * using linear interpolation when upsampling and a box filter when downsampling.
 */
object AudioResampler {

    data class ResampleResult(val samples: ShortArray, val frameCount: Int)

    /**
     * Resamples [samples] from [inRate] to [outRate].
     *
     * - If inRate == outRate, or frameCount or channels is <= 0, returns the input unchanged.
     * - Upsample (outRate > inRate): linear interpolation between adjacent input frames.
     * - Downsample (outRate < inRate): box filter (average of source frames in each output
     *   frame's input-frame span).
     */
    fun resample(
        samples: ShortArray,
        frameCount: Int,
        inRate: Int,
        outRate: Int,
        channels: Int,
    ): ResampleResult {
        if (inRate == outRate || frameCount <= 0 || channels <= 0) {
            return ResampleResult(samples, frameCount)
        }

        /**
         * Long product avoids Int overflow; e.g. 480 frames 48000→16000 gives 160, and the result
         * truncates.
         */
        val outFrameCount = ((frameCount.toLong() * outRate) / inRate).toInt()
        /**
         * Very short input can round to zero frames, e.g. 1 frame 48000→16000.
         */
        if (outFrameCount <= 0) return ResampleResult(ShortArray(0), 0)

        val out = if (outRate > inRate) {
            // Upsample: linear interpolation
            upsample(samples, frameCount, outFrameCount, channels)
        } else {
            // Downsample: box filter (average source frames in each output frame's span)
            downsample(samples, frameCount, outFrameCount, inRate, outRate, channels)
        }

        return ResampleResult(out, outFrameCount)
    }

    private fun upsample(
        samples: ShortArray,
        frameCount: Int,
        outFrameCount: Int,
        channels: Int,
    ): ShortArray {
        // Output stays interleaved, one slot per channel per frame.
        val out = ShortArray(outFrameCount * channels)
        // Interpolation needs two frames, so a lone frame is copied into every output frame.
        if (frameCount <= 1) {
            // Degenerate case: repeat the single input frame
            for (f in 0 until outFrameCount) {
                for (c in 0 until channels) {
                    out[f * channels + c] = samples[c]
                }
            }
        } else {
            // Input frames advanced per output frame; below 1 when upsampling.
            val ratio = frameCount.toDouble() / outFrameCount
            for (f in 0 until outFrameCount) {
                val pos = f * ratio
                var idx = pos.toInt()
                // Clamp keeps idx + 1 inside the input for the final output frames; frac is held
                // at 1 there, so those frames repeat the last input frame.
                if (idx > frameCount - 2) idx = frameCount - 2
                val frac = (pos - idx).toFloat().coerceAtMost(1f)
                for (c in 0 until channels) {
                    val s = samples[idx * channels + c].toInt()
                    val next = samples[(idx + 1) * channels + c].toInt()
                    // Clamped to the 16-bit range before narrowing so the value cannot wrap.
                    out[f * channels + c] = (s + (next - s) * frac).toInt()
                        .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                }
            }
        }
        return out
    }

    private fun downsample(
        samples: ShortArray,
        frameCount: Int,
        outFrameCount: Int,
        inRate: Int,
        outRate: Int,
        channels: Int,
    ): ShortArray {
        val out = ShortArray(outFrameCount * channels)
        // E.g. 48000→16000 gives 3, so output frame 2 averages input frames 6, 7 and 8.
        val ratio = inRate.toDouble() / outRate
        for (outFrame in 0 until outFrameCount) {
            val start = (outFrame * ratio).toInt()
            // The span is [start, end), capped at the input length.
            val end = (((outFrame + 1) * ratio).toInt()).coerceAtMost(frameCount)
            for (ch in 0 until channels) {
                // Long sum cannot overflow even for long spans of full-scale samples.
                var sum = 0L
                for (f in start until end) {
                    sum += samples[f * channels + ch].toLong()
                }
                val n = (end - start)
                // An empty span writes silence instead of dividing by zero.
                out[outFrame * channels + ch] = if (n > 0) (sum / n).toInt()
                    .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                else 0
            }
        }
        return out
    }
}
