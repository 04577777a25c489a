/*
 * Supplies the screen with version text, device id and host name, and reports device id copies to
 * analytics. It also counts clicks on the servers entry. Once the count reaches the threshold,
 * each click emits an event on a shared flow, which the screen can collect to open server
 * selection.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.settings.DeviceIdCopyEvent
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AboutViewModel @Inject constructor(
    private val analyticsSender: IAnalyticsSender,
    private val buildconfig: BuildConfigWrapper,
    private val hostFactory: IHostFactory,
    private val deviceRepository: IDeviceRepository,
) : BaseViewModel() {

    /**
     * Never reset, so once the threshold is reached every later click emits again.
     */
    private var changeServerClicks = 0

    /**
     * One extra buffer slot with DROP_OLDEST means emit never suspends; if events pile up before
     * collection, only the newest is kept.
     */
    private val showServersEventFlow = MutableSharedFlow<Any>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val showServerEvent = showServersEventFlow.asSharedFlow()

    fun sendDeviceIdCopyEvent() {
        analyticsSender.sendEvent(DeviceIdCopyEvent())
    }

    // The server selection is hidden until the entry has been clicked enough times.
    fun onServersClicked() {
        changeServerClicks++
        if (isChangeServerCanBeShown()) {
            viewModelScope.launch {
                showServersEventFlow.emit(Any())
            }
        }
    }

    private fun isChangeServerCanBeShown(): Boolean {
        return changeServerClicks >= CLICKS_COUNT_TO_CHANGE_SERVER
    }

    fun getVersion(): String {
        // For example, versionName "2.3.1" with versionCode 57 gives "2.3.1 (57)".
        return "${buildconfig.versionName} (${buildconfig.versionCode})"
    }

    fun getDeviceId(): String {
        // A missing saved id becomes an empty string.
        return deviceRepository.getSavedDeviceId().orEmpty()
    }

    fun getHost(): String {
        return Uri.parse(hostFactory.getHost()).host.toString()
    }

    companion object {
        /**
         * Ten clicks are needed before the first event is emitted.
         */
        private const val CLICKS_COUNT_TO_CHANGE_SERVER = 10
    }
}
