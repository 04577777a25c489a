/*
 * Holds one camera stream's resolution, bitrate, framerate, audio flag and optional archive and
 * broadcast recording states, and compares its settings against a Size or a
 * CameraphonePermissible.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

import android.util.Size

data class CameraphoneStream(
    val cameraId: String,
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val framerate: Int,
    val audio: Boolean,
    val recording: CameraphoneRecordingField?
) {

    data class CameraphoneRecordingField(
        val archive: CameraphoneRecordingStatus?,
        val broadcast: CameraphoneRecordingStatus?
    ) {
        data class CameraphoneRecordingStatus(
            val enabled: Boolean,
        )
    }

    /**
     * Compares width and height only; for example, a 1280x720 stream matches Size(1280, 720)
     * whatever its bitrate or framerate.
     */
    fun isEqualToSize(size: Size): Boolean {
        return width == size.width && height == size.height
    }

    /**
     * True only when all four values equal the permissible maxima exactly, so a stream below any
     * maximum returns false.
     */
    fun isEqualsToPermissible(permissible: CameraphonePermissible): Boolean {
        return permissible.maxWidth == this.width
                && permissible.maxHeight == this.height
                && permissible.maxBitrate == this.bitrate
                && permissible.maxFramerate == this.framerate
    }
}
