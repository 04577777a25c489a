/*
 * Holds archive access data; the archive counts as valid only when both url and token are
 * non-empty.
 */
package io.evsavan.videos.data.api.cameras.model

class Archive(
    val url: String = "",
    val days: Int = 0,
    val token: String = "",
    val audio: Boolean = false
) {
    val isArchiveValid: Boolean get() = url.isNotEmpty() && token.isNotEmpty()
    fun isAudioAvailable(): Boolean = audio
}
