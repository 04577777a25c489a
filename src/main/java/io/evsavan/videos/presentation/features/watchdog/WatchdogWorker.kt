/*
 * Restarts the camera streaming service when it is no longer running and the shared restart flag
 * asks for it. The worker checks the running services, logs an attempt, starts the service in the
 * foreground, binds to it, posts a stream start and logs success or failure. If the flag is
 * cleared, the watchdog is stopped and the work reports failure, whatever happened before.
 */
package io.evsavan.videos.presentation.features.watchdog

import android.app.ActivityManager
import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import io.evsavan.videos.presentation.features.cameraphone.service.AsyncServiceBinder
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService
import io.evsavan.videos.presentation.features.cameraphone.service.WatchdogController
import io.evsavan.videos.presentation.features.cameraphone.service.WatchdogRestartStateHolder
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.watchdog.WatchdogAttemptToRestartEvent
import io.evsavan.videos.presentation.utils.analytics.events.watchdog.WatchdogRestartFailedEvent
import io.evsavan.videos.presentation.utils.analytics.events.watchdog.WatchdogRestartSuccessfulEvent

class WatchdogWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val serviceBinder: AsyncServiceBinder<CameraStreamingService> =
        AsyncServiceBinder(appContext, 5000L, CameraStreamingService::class.java)

    /**
     * This is a reference to a singleton object, so the restart flag is read from state shared
     * across the process.
     */
    private val streamStateHolder = WatchdogRestartStateHolder

    override suspend fun doWork(): Result {
        // There are three outcomes here. Service down and restart needed leads to an attempt.
        // Service running, or no restart needed, gives retry. Any exception during the attempt,
        // including one from binding, gives failure.
        var result =
            if (!applicationContext.isServiceRunning(CameraStreamingService::class.java) &&
                streamStateHolder.isNeedToRestart
            ) {
                try {
                    ZalravioAnalytics.getInstance().logEvent(WatchdogAttemptToRestartEvent())
                    serviceBinder.startForeground()
                    serviceBinder.bindAndGetInstanceBlocking().postStreamStart()
                    ZalravioAnalytics.getInstance().logEvent(WatchdogRestartSuccessfulEvent())
                    Result.success()
                } catch (e: Exception) {
                    ZalravioAnalytics.getInstance().logEvent(WatchdogRestartFailedEvent())
                    Result.failure()
                }

            } else {
                Result.retry()
            }

        // The flag is read again after the attempt. For example, a running service with the flag
        // off first yields retry, which is then replaced by failure once the watchdog is stopped.
        if (!streamStateHolder.isNeedToRestart) {
            WatchdogController(applicationContext).stop()
            result = Result.failure()
        }
        return result
    }

    /**
     * Compares class names of all running services, with no count limit, against the requested
     * class.
     */
    fun <T> Context.isServiceRunning(service: Class<T>): Boolean =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Integer.MAX_VALUE)
            .any { it.service.className == service.name }
}
