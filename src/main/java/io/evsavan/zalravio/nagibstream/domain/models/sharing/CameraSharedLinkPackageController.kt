/*
 * Keeps one camera's shared link in a state flow and changes it through the camera REST client on
 * a background scope. Token and configuration updates share one job slot, so a call made while
 * either update is still running is dropped. Failures, including the edit checks, are thrown
 * inside the job and reach only the logging handler, so callers see success only as a new
 * linkStateFlow value.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.sharing.SharingLinkReplacedEvent
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.toAnalyticsEvent
import io.evsavan.zalravio.nagibstream.data.toSharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.toSharedLinkPackage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraSharedLinkPackageController(
    sharedLinkPackage: CameraSharedLinkPackage,
    private val cameraId: String,
    private val edit: Boolean,
    private val analyticsSender: IAnalyticsSender,
    private val cameraRestClient: CameraRestClient,
    private val hostFactory: IHostFactory,
) : ICameraSharedLinkController {
    /**
     * Holds the last launched update of either kind; while it is active, new calls to both update
     * methods return without doing anything.
     */
    private var updatingJob: Job? = null
    override val isEditSupported: Boolean
        get() = edit
    override val isFullControlConfigurationSupported: Boolean
        get() = false

    /**
     * SupervisorJob keeps one failed update from cancelling the scope, so later updates can still
     * launch, and the handler receives their exceptions.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler(TAG)
    )

    var packageId: String = sharedLinkPackage.packageId
        private set

    private val _linkStateFlow = MutableStateFlow(sharedLinkPackage.sharedLink)
    override val linkStateFlow = _linkStateFlow.asStateFlow()

    override fun updateToken() {
        if (updatingJob != null && updatingJob!!.isActive) return

        updatingJob = scope.launch {
            // The check runs inside the job, so a read-only controller still sets updatingJob, and
            // the error goes to the handler rather than to the caller.
            if (!edit) error("update shared link is not available")

            // Drop the current link, then fetch the newly issued package
            cameraRestClient.deleteIpCameraSharedLink(cameraId)

            // A null response throws here, which leaves packageId and the flow on the previous
            // link.
            val cslp = cameraRestClient
                .getSharedLinkPackage(cameraId)
                ?.toSharedLinkPackage(hostFactory.getHost())
                ?: throw Exception("couldn't update token: package is null")

            packageId = cslp.packageId
            _linkStateFlow.value = cslp.sharedLink

            analyticsSender.sendEvent(SharingLinkReplacedEvent())
        }
    }

    override fun updateConfiguration(configuration: CameraSharedLinkConfiguration) {
        if (updatingJob != null && updatingJob!!.isActive) return

        updatingJob = scope.launch {
            if (!edit) error("update shared link package configuration is not available")
            if (configuration is CameraSharedLinkConfiguration.FullControl) {
                error("full control configuration is not supported")
            }

            val dto = configuration.toSharedLinkConfigurationDto()
            cameraRestClient.updateIpCameraSharedLink(cameraId, dto)

            // This runs only after the REST update returns without throwing, and the copy keeps
            // every other field of the current link.
            _linkStateFlow.value = _linkStateFlow.value.copy(
                configuration = configuration
            )

            analyticsSender.sendEvent(configuration.toAnalyticsEvent())
        }
    }

    override fun clear() {
        // After this, launches on the cancelled scope never run their body, so later update calls
        // have no effect.
        scope.cancel()
    }

    /**
     * Records each uncaught exception to Crashlytics, then logs it under the given tag.
     */
    private fun onlyLoggingExceptionHandler(className: String): CoroutineExceptionHandler {
        return object : CoroutineExceptionHandler,
                AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logE(className, exception.localizedMessage, exception)
            }
        }
    }

    companion object {
        private const val TAG = "CameraSharedLinkPackageController"
    }
}
