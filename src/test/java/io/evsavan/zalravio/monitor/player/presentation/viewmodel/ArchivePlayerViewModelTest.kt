/*
 * Checks when ArchivePlayerViewModel reopens the archive after a seek. Controller is a player fake
 * that records each media URL it is given and reports whether a move stayed inside the loaded
 * media. The archive proxy builds each URL from the time it is asked for, so the recorded URLs
 * show every time the archive was opened.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size
import android.widget.FrameLayout
import io.evsavan.zalravio.monitor.archive.presentation.view.player.IPlayerController
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArchivePlayerViewModelTest {

    /**
     * movesInMedia is what movePositionBy returns. false means the seek landed outside the loaded
     * media.
     */
    private class Controller(private val movesInMedia: Boolean) : IPlayerController {
        val urls = mutableListOf<String>()
        override val playbackState = MutableStateFlow<PlayerPlaybackState>(PlayerPlaybackState.IdleState)
        override val isPlayingState = MutableStateFlow(false)
        override val isMuteState = MutableStateFlow(false)
        override val playerVideoSizeFlow = MutableStateFlow<Size?>(null)
        /**
         * The playing time is fixed at 5000 ms, so it cannot change between the start and the
         * seek.
         */
        override val playingTimeFlow = MutableStateFlow(5_000L)
        override val currentPosition: Long? = null
        override fun setMediaUrl(url: String, disableAudioTrack: Boolean) { urls += url }
        override fun setPlayerView(layout: FrameLayout?) = Unit
        override fun initializePlayer() = Unit
        override fun releasePlayer() = Unit
        override fun play() = Unit
        override fun pause() = Unit
        override fun stop() = Unit
        override fun setPlaybackSpeed(speedRate: Float) = Unit
        override fun movePositionBy(timeInMillis: Long) = movesInMedia
        override fun setAudio(isAudioEnabled: Boolean) = Unit
        override fun isPaused() = false
    }

    /**
     * The proxy answers getUrl with "archive@" followed by its first argument, and every other
     * call with null.
     */
    private val cloudArchive = Proxy.newProxyInstance(
        IArchive::class.java.classLoader, arrayOf(IArchive::class.java)
    ) { _, method, args -> if (method.name == "getUrl") "archive@${args[0]}" else null }.let { it as IArchive }

    @Test
    fun seekOutsideLoadedMediaReopensArchiveAtShiftedTime() {
        // Here the player cannot seek. Starting at 1000 and moving by -2000 is expected to open a
        // second URL for time 3000.
        val outside = Controller(movesInMedia = false)
        ArchivePlayerViewModel(true, outside) { true }.run {
            prepareAndStartArchive(1_000L, cloudArchive)
            movePositionBy(-2_000L)
        }
        assertEquals(listOf("archive@1000", "archive@3000"), outside.urls)

        // Here the player seeks within its media, so the same move must not open the archive
        // again.
        val inside = Controller(movesInMedia = true)
        ArchivePlayerViewModel(true, inside) { true }.run {
            prepareAndStartArchive(1_000L, cloudArchive)
            movePositionBy(-2_000L)
        }
        assertEquals(listOf("archive@1000"), inside.urls)
    }
}
