/*
 * Audio format constants; pcm16le is the sole entry, so valueOf accepts nothing else.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class PttAudioFormat {
    pcm16le,
}
