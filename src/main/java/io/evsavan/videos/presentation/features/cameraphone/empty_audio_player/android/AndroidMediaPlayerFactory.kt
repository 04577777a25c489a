/*
 * Adapts an Android context to the MediaPlayerFactory interface, so the android_free code can get
 * players without Android types.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android

import android.content.Context
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free.MediaPlayer
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free.MediaPlayerFactory

class AndroidMediaPlayerFactory(
    private val context: Context
): MediaPlayerFactory {
    /**
     * Each call builds a new player, which loads the sound resource again.
     */
    override fun create(): MediaPlayer {
        return AndroidSilenceMediaPlayer(
            context = context
        )
    }
}
