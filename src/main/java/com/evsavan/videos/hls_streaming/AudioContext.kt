/*
 * Describes an audio stream's sample rate and channel count, using the default timebase.
 */
package com.evsavan.videos.hls_streaming

data class AudioContext(val sampleRate: Int, val channelsCount: Int) : BaseContext()
