/*
 * Start and stop control exposed to callers of the silence player.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free

interface MediaPlayerFacade {
    fun start()
    fun stop()
}
