/*
 * Keeps a camera polled while it is in the Created state. A listener collects the camera's state
 * flow, and each time the state becomes Created it starts a loop that calls update every
 * updateIntervalMs. Any other state stops that loop. startUpdating swaps in a new camera, or none,
 * while holding a mutex, and it cancels the old listener and loop first. Every coroutine runs in
 * one IO supervisor scope, whose handler records and logs failures.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CameraUpdater(
    private val updateIntervalMs: Long,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope, so the
     * updater stays usable after an update error.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler(TAG)
    )
    private var cameraListeningJob: Job? = null
    private var updatingJob: Job? = null
    private val listeningMutex = Mutex()

    /**
     * Runs until it is cancelled, and delay is where cancellation is seen. An exception from
     * update ends the loop and reaches the scope handler.
     */
    internal suspend fun startCameraUpdating(camera: ICamera) {
        while (true) {
            camera.update()
            delay(updateIntervalMs)
        }
    }

    internal suspend fun startCameraListening(camera: ICamera) {
        camera.cameraStateFlow.collect { cameraState ->
            updatingJob?.cancel()
            when (cameraState) {
                ICamera.State.Created -> {
                    updatingJob = scope.launch {
                        startCameraUpdating(camera)
                    }
                }
                else -> {
                    /*do nothing*/
                }
            }
        }
    }

    fun startUpdating(camera: ICamera?) {
        scope.launch { listeningMutex.withLock {
            // Waiting for the old listener to finish keeps two listeners from racing to write
            // updatingJob.
            cameraListeningJob?.cancelAndJoin()

            updatingJob?.cancel()

            // A null camera only stops the current polling.
            camera?.let {
                cameraListeningJob = launch {
                    startCameraListening(it)
                }
            }
        } }
    }

    private fun onlyLoggingExceptionHandler(tag: String): CoroutineExceptionHandler {

        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logE(tag, exception.localizedMessage, exception)
            }
        }
    }

    companion object {
        private const val TAG = "CameraUpdater"
    }
}
