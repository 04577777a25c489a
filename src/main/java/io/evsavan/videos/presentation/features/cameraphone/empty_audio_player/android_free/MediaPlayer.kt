/*
 * Player operations the android_free code needs, kept free of Android types.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free

interface MediaPlayer {
    fun setVolume(left: Float, right: Float)
    fun start()
    fun stop()
    fun release()
    fun isReleased(): Boolean
}
