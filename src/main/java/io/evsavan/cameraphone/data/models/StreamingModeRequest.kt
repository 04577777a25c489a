/*
 * Request body holding a streaming mode name, which may be null.
 */
package io.evsavan.cameraphone.data.models

data class StreamingModeRequest(
    val streamingMode: String?,
)
