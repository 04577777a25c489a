/*
 * Turns connectivity changes into analytics events for as long as the app runs. execute registers
 * the adapter and starts a coroutine on the main dispatcher that logs one
 * NetworkConnectionChangedEvent for each item the connection flow emits. cancel unregisters the
 * adapter and cancels the scope's job, which stops the collector.
 */
package io.evsavan.videos.presentation.application

import android.content.Context
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.network.NetworkConnectionChangedEvent
import io.evsavan.videos.presentation.utils.connectivity.ConnectionStatusNotificationService
import io.evsavan.videos.presentation.utils.connectivity.StateFlowConnectionStatusAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ConnectionStatusChecker(application: ZalravioApplication) : CoroutineScope {

    private val context: Context = application.applicationContext

    /**
     * Parent of every coroutine this scope launches. Once it is cancelled, later launches here
     * never run, so an instance cannot be restarted after cancel.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private var connectionStatusService =
        StateFlowConnectionStatusAdapter(ConnectionStatusNotificationService(context))

    fun execute() {
        connectionStatusService.register()
        // The collector suspends until the job is cancelled, so it must run in its own coroutine.
        launch {
            connectionStatusService.connectionEventFlow()
                .collect {
                    ZalravioAnalytics.getInstance().logEvent(NetworkConnectionChangedEvent())
                }
        }
    }

    fun cancel() {
        // Unregisters first so the service stops producing events before the collector is torn
        // down.
        connectionStatusService.unregister()
        job.cancel()
    }
}
