/*
 * Screen model that exposes the build version and saved device id for display, counts taps on a
 * cat and emits a side effect carrying the HTTP log file's Uri once enough taps arrive, and
 * reports device-id copies to analytics. State is Unit; only side effects travel through the Orbit
 * container.
 */
package io.evsavan.zalravio.presentation.mobile.retry

import android.net.Uri

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.common.log.HttpToFileLogger
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.settings.DeviceIdCopyEvent
import io.evsavan.zalravio.application.data.repository.DeviceRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper

import javax.inject.Inject

import kotlinx.coroutines.Job

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class RetryViewModel @Inject constructor(
    private val httpLogger: HttpToFileLogger,
    buildConfigWrapper: BuildConfigWrapper,
    deviceRepository: DeviceRepository,
    private val analyticsSender: IAnalyticsSender,
) : ScreenModel, ContainerHost<Unit, RetryViewModel.Event> {

    /**
     * Bound to screenModelScope, so intents stop running when the screen model is disposed.
     */
    override val container: Container<Unit, Event> = screenModelScope.container(Unit)

    /**
     * Built once at construction, e.g. versionName 1.2 and versionCode 34 give "1.2 (34)".
     */
    val version = "${buildConfigWrapper.versionName} (${buildConfigWrapper.versionCode})"
    val deviceId = deviceRepository.getSavedDeviceId()
    /**
     * Tap counter; it is not reset when getLogUri returns null, so every later tap retries the
     * share.
     */
    private var onDebugAvailable = 0

    // Enough clicks on the cat share the HTTP log file
    fun onCatClicked() = intent {
        onDebugAvailable++
        if (isDebugAvailable()) {
            val logUri = httpLogger.getLogUri()
            if (logUri != null) {
                // Reset only after a Uri exists, so the next share needs ten new taps.
                onDebugAvailable = 0
                postSideEffect(Event.ShareLogs(logUri))
            }
        }
    }

    private fun isDebugAvailable(): Boolean {
        return onDebugAvailable >= CLICKS_COUNT_TO_DEBUG
    }

    fun sendDeviceIdCopyEvent() {
        analyticsSender.sendEvent(DeviceIdCopyEvent())
    }

    companion object {
        private const val CLICKS_COUNT_TO_DEBUG = 10
    }

    sealed interface Event {
        data class ShareLogs(val uri: Uri) : Event
    }
}
