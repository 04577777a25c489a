/*
 * A registration summary carrying limits and an optional stream.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

data class CameraphoneRegistrationInfo(
    val name: String,
    val state: String,
    val isStreamed: Boolean,
    val isPremium: Boolean,
    val permissible: CameraphonePermissible,
    val stream: CameraphoneStream?,
) {
    /**
     * True exactly when stream is non-null; isStreamed is not consulted.
     */
    fun isStreamExist(): Boolean {
        return stream != null
    }
}
