/*
 * Keeps one muted MediaPlayer at a time, and on start replaces it with a new one if stop has
 * released it.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free

class MediaPlayerFacadeImpl(
    private val mediaPlayerFactory: MediaPlayerFactory
): MediaPlayerFacade {
    private lateinit var mediaPlayer: MediaPlayer

    init {
        // A player exists from construction, so the lateinit field is set before start or stop
        // runs.
        initPlayer()
    }

    override fun start() {
        if (mediaPlayer.isReleased())
            initPlayer()
        mediaPlayer.start()
    }

    override fun stop() {
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    private fun initPlayer() {
        mediaPlayer = mediaPlayerFactory.create().apply {
            setVolume(0f, 0f)
        }
    }
}
