/*
 * Holds one camera's shared link in a state flow and changes it through the cameraphone REST
 * client. Each update launches a coroutine on a private IO scope that first calls the server and
 * only then writes the new link into the flow and sends an analytics event, so observers see only
 * values the server accepted. A single job reference keeps token and configuration updates from
 * overlapping. clear() cancels the scope for good, so it belongs at the end of the controller's
 * life.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.sharing.SharingLinkReplacedEvent
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.createCameraSharedLinkToken
import io.evsavan.zalravio.nagibstream.data.toAnalyticsEvent
import io.evsavan.zalravio.nagibstream.data.toSharedLinkConfigurationDto
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CameraSharedLinkController(
    link: CameraSharedLink,
    private val cameraId: String,
    private val analyticsSender: IAnalyticsSender,
    private val cameraphoneRestClient: CameraphoneRestClient,
    private val hostFactory: IHostFactory,
) : ICameraSharedLinkController {
    /**
     * Shared by both update methods: a call made while the other is still running is dropped
     * silently, not queued.
     */
    private var updatingJob: Job? = null
    /**
     * SupervisorJob keeps one failed update from cancelling the scope, so later updates can still
     * launch; failures go to the logging handler.
     */
    private val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.IO +
                onlyLoggingExceptionHandler(TAG),
        )
    private val _linkStateFlow = MutableStateFlow(link)
    override val linkStateFlow: StateFlow<CameraSharedLink> = _linkStateFlow.asStateFlow()
    override val isEditSupported = true
    override val isFullControlConfigurationSupported = true

    override fun updateToken() {
        if (updatingJob?.isActive == true) return
        updatingJob = scope.launch {
            // The old link is deleted before a new one is created; if either call throws, the
            // coroutine stops and the flow keeps the old token.
            cameraphoneRestClient.deleteSharedLink(cameraId = cameraId)
            val createdSharedLink = cameraphoneRestClient.createSharedLink(
                configuration = _linkStateFlow.value.configuration.toSharedLinkConfigurationDto(),
                cameraId = cameraId,
            )
            _linkStateFlow.value = linkStateFlow.value.copy(
                token = createCameraSharedLinkToken(
                    token = createdSharedLink.token,
                    host = hostFactory.getHost()
                )
            )
            analyticsSender.sendEvent(SharingLinkReplacedEvent())
        }
    }

    override fun updateConfiguration(configuration: CameraSharedLinkConfiguration) {
        if (updatingJob?.isActive == true) return
        updatingJob = scope.launch {
            cameraphoneRestClient.updateSharedLink(
                configuration = configuration.toSharedLinkConfigurationDto(),
                cameraId = cameraId,
            )
            // Writes the passed configuration, not a server response, once updateSharedLink
            // returns.
            _linkStateFlow.value = _linkStateFlow.value.copy(configuration = configuration)
            analyticsSender.sendEvent(configuration.toAnalyticsEvent())
        }
    }

    override fun clear() {
        // Cancelling is permanent: later update calls launch coroutines that never run.
        scope.cancel()
    }

    // Reports uncaught coroutine failures to Crashlytics and the log instead of crashing
    private fun onlyLoggingExceptionHandler(tag: String) =
        CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            logE(tag, exception.localizedMessage, exception)
        }

    companion object {
        private const val TAG = "CameraSharedLinkController"
    }
}
