/*
 * Creates the repeating facade lazily on start and drops it on stop, so each start after a stop
 * gets a new loop and player.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free

open class RepeaterMediaPlayerFacadeProxy(
    private val mediaPlayerFactory: MediaPlayerFactory,
    private val startMillsDelay: Long,
): MediaPlayerFacade {
    private var mediaPlayerFacadeInfiniteLoop: MediaPlayerFacade? = null

    override fun start() {
        if (mediaPlayerFacadeInfiniteLoop == null)
            mediaPlayerFacadeInfiniteLoop = createMediaPlayer()
        mediaPlayerFacadeInfiniteLoop?.start()
    }

    /**
     * Open so that subclasses can supply another facade; the default wraps a MediaPlayerFacadeImpl
     * in a RepeaterMediaPlayerFacade.
     */
    protected open fun createMediaPlayer(): MediaPlayerFacade {
        return RepeaterMediaPlayerFacade(
            mediaPlayer = MediaPlayerFacadeImpl(mediaPlayerFactory),
            startMillsDelay = startMillsDelay,
        )
    }

    override fun stop() {
        mediaPlayerFacadeInfiniteLoop?.stop()
        mediaPlayerFacadeInfiniteLoop = null
    }
}
