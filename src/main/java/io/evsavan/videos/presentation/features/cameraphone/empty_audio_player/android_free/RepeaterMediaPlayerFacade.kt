/*
 * Calls start on the wrapped facade again and again, waiting startMillsDelay before each call, in
 * a coroutine tied to its own Job.
 */
package io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepeaterMediaPlayerFacade(
    private val mediaPlayer: MediaPlayerFacade,
    private val startMillsDelay: Long
) : MediaPlayerFacade, CoroutineScope {
    private val job = Job()
    /**
     * Coroutines start on the main dispatcher under job, so cancelling job in stop ends the loop.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun start() {
        launch {
            withContext(Dispatchers.IO) {
                repeatSound()
            }
        }
    }

    override fun stop() {
        job.cancel()
        mediaPlayer.stop()
    }

    suspend fun repeatSound() {
        // isActive turns false once job is cancelled, and delay throws on cancellation, so the
        // loop ends during the wait.
        while (isActive) {
            startSoundWithDelay()
        }
    }

    suspend fun startSoundWithDelay() {
        delay(startMillsDelay)
        mediaPlayer.start()
    }
}
