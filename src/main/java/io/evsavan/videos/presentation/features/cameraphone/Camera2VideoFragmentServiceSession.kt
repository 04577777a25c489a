/*
 * Runs a session with the camera streaming service for the fragment by following its registration
 * flow and logging the camera-mode start event for the first value only. collectCameraState binds
 * the service and passes the instance in.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameramodeStartedEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

internal suspend fun Camera2VideoFragment.runServiceSession(service: CameraStreamingService) {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        handleError(throwable)
    }
    // Under supervisorScope the child's failure goes to its own handler and reaches handleError
    // rather than being rethrown, and the call returns once that child ends.
    supervisorScope {
        launch(exceptionHandler) {
            service.postFetchRegistration()?.collect {
                // The flag lives on the fragment, so later sessions on it skip the event, which
                // records whether the first registration value was non-null.
                if (!isFirstStartEventSended) {
                    isFirstStartEventSended = true
                    ZalravioAnalytics.getInstance().logEvent(
                        CameramodeStartedEvent(
                            it != null
                        )
                    )
                }
            }
        }
    }
}

/** Binds the streaming service and runs its session for this view: the start event is sent once. */
internal suspend fun collectCameraState(fragment: Camera2VideoFragment) =
    fragment.runServiceSession(fragment.serviceBinder.bindAndGetInstance())
