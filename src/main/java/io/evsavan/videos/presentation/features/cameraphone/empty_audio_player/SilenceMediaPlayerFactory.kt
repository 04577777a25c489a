/*
 * Builds the MediaPlayerFacade that callers get: a RepeaterMediaPlayerFacadeProxy that makes
 * Android players from the given context and restarts playback after each wait.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player

import android.content.Context
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android.AndroidMediaPlayerFactory
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free.MediaPlayerFacade
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free.RepeaterMediaPlayerFacadeProxy

class SilenceMediaPlayerFactory {
    fun create(context: Context): MediaPlayerFacade {
        return RepeaterMediaPlayerFacadeProxy(
            mediaPlayerFactory = AndroidMediaPlayerFactory(context),
            startMillsDelay = DELAY_TO_REPEAT_PLAYING_MILLS
        )
    }

    private companion object {
        /**
         * 2 * 60 * 1000 = 120000 ms, so two minutes pass before each start of playback, including
         * the first one.
         */
        const val DELAY_TO_REPEAT_PLAYING_MILLS = 2L * 60 * 1000
    }
}
