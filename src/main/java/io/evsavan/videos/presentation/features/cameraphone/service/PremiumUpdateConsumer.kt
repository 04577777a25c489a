/*
 * RxJava consumer that, for each premium flag, updates local settings and then restarts the stream
 * inside a coroutine on the service.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.reactivex.functions.Consumer

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class PremiumUpdateConsumer(
    private val service: CameraStreamingService
) : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        // accept returns immediately, because the work runs in a coroutine launched in the
        // service's scope.
        service.launch {
            service.cameraphoneLocalSettingsState.setPremiumAvailability(value)
            service.postStreamStop()
            // Waits three seconds between stop and start; each update launches its own coroutine,
            // so rapid updates can interleave.
            delay(3_000)
            service.postStreamStart()
        }
    }
}
