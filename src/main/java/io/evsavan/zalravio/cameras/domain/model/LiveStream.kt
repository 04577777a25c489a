/*
 * Holds a live stream's URL and audio flag, either of which may be null.
 */
package io.evsavan.zalravio.cameras.domain.model

data class LiveStream(
    val audio: Boolean?,
    val url: String?
)
