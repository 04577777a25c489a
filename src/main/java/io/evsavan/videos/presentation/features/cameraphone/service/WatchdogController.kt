/*
 * Turns a periodic background watchdog on and off. start raises the shared restart flag and
 * schedules a named periodic WatchdogWorker job, and stop clears the flag and cancels that job.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import io.evsavan.videos.presentation.features.watchdog.WatchdogWorker
import java.util.concurrent.TimeUnit

class WatchdogController(context: Context) {

    private val appContext = context.applicationContext
    private val cameraStreamStateHolder = WatchdogRestartStateHolder

    fun start() {
        cameraStreamStateHolder.isNeedToRestart = true
        with(WorkManager.getInstance(appContext)){
            // KEEP leaves an already scheduled job with this name untouched, so repeated start
            // calls do not reset its timer or queue a duplicate.
            enqueueUniquePeriodicWork(
                WATCHDOG_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                watchdogWorkRequest
            )
        }
    }

    fun stop(){
        cameraStreamStateHolder.isNeedToRestart = false
        with(WorkManager.getInstance(appContext)){
            cancelUniqueWork(WATCHDOG_WORK_NAME)
        }
    }

    /**
     * Built once, when the controller is constructed. Its 15-minute period matches WorkManager's
     * minimum periodic interval.
     */
    private val watchdogWorkRequest: PeriodicWorkRequest =
        PeriodicWorkRequestBuilder<WatchdogWorker>(
            REPEAT_TIME, REPEAT_TIME_UNIT
        ).build()

    companion object {
        private const val WATCHDOG_WORK_NAME = "Watchdog work"
        private const val REPEAT_TIME = 15L
        private val REPEAT_TIME_UNIT = TimeUnit.MINUTES
    }
}
