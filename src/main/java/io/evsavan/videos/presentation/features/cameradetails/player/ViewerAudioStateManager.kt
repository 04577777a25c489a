/*
 * Holds one process-wide mute flag, starting muted, that toggle flips.
 */
package io.evsavan.videos.presentation.features.cameradetails.player

object ViewerAudioStateManager {

    var isMuted: Boolean = true

    fun toggle() {
        isMuted = !isMuted
    }
}
