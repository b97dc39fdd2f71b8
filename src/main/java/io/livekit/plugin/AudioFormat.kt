/*
 * Describes a PCM audio format: sample bit depth, sample rate and channel count.
 */
package io.livekit.plugin

data class AudioFormat(val bitsPerSample: Int, val sampleRate: Int, val numberOfChannels: Int)
