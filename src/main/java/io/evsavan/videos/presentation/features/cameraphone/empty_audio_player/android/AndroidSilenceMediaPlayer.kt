/*
 * Wraps an android.media.MediaPlayer loaded from the short_minute raw resource and tracks in its
 * own flag whether it has been released.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android

import android.content.Context
import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free.MediaPlayer

class AndroidSilenceMediaPlayer(
    context: Context,
): MediaPlayer {
    private val mediaPlayer: android.media.MediaPlayer =
        android.media.MediaPlayer.create(context, R.raw.short_minute)
    private var isReleased = false

    override fun setVolume(left: Float, right: Float) {
        mediaPlayer.setVolume(left, right)
    }

    override fun start() {
        mediaPlayer.start()
    }

    override fun stop() {
        mediaPlayer.stop()
    }

    override fun release() {
        mediaPlayer.release()
        // The flag is set only here, so isReleased turns true after release and stays true for
        // this instance.
        isReleased = true
    }

    override fun isReleased(): Boolean {
        return isReleased
    }
}
