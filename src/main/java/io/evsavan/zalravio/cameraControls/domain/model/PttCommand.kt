/*
 * Pairs an audio format with a url string; data class gives value-based equality and copy.
 */
package io.evsavan.zalravio.cameraControls.domain.model

data class PttCommand(
    val audioFormat: PttAudioFormat,
    val url: String,
)
