package io.evsavan.videos.presentation.features.cameraphone.service

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Restarts an active stream whenever the quality setting emits, so the new quality takes effect;
 * an inactive stream is left alone.
 */
internal suspend fun CameraStreamingService.observeQuality() {
    cameraphoneLocalSettingsState.quality().observe().collect {
        if (isStreamingActive()) {
            // Runs in lifecycleScope, so the stop, wait and start sequence does not hold up
            // collection of later quality values.
            lifecycleScope.launch {
                postStreamStop()
                delay(1000) // wait before restarting the stream
                postStreamStart()
            }
        }
    }
}
