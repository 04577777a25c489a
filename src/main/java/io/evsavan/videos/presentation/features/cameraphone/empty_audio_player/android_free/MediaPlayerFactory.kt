/*
 * Makes fresh MediaPlayer instances for MediaPlayerFacadeImpl to own and release.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free

interface MediaPlayerFactory {
    fun create(): MediaPlayer
}
