/*
 * Backs the settings About screen with an Orbit MVI container holding display strings, a tap
 * counter and an update flag. On creation it fills version, device id, host and email in one
 * reduce, then starts an update check that sets the flag later. Copying the device id sends an
 * analytics event. Server taps raise the counter and emit ShowServerSelection as a side effect
 * once it reaches the threshold.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.settings.DeviceIdCopyEvent
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.googleServices.appupdate.AppUpdateChecker
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.IHostFactory
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class AboutViewModel @Inject constructor(
    private val analyticsSender: IAnalyticsSender,
    private val hostFactory: IHostFactory,
    private val deviceRepository: IDeviceRepository,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val profileProvider: ProfileProvider,
    private val appUpdateChecker: AppUpdateChecker
) : ViewModel(), ContainerHost<AboutViewModel.State, AboutViewModel.Event> {

    override val container: Container<State, Event> = viewModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            reduce {
                state.copy(
                    version = "${buildConfigWrapper.versionName} (${buildConfigWrapper.versionCode})",
                    deviceId = deviceRepository.getSavedDeviceId().orEmpty(),
                    host = Uri.parse(hostFactory.getHost()).host.toString(),
                    email = profileProvider.profile.value?.email.orEmpty()
                )
            }
            checkAppUpdates()
        }
    )

    data class State(
        val version: String = "",
        val deviceId: String = "",
        val host: String = "",
        val email: String = "",
        val serverClicksCount: Int = 0,
        val appUpdateAvailable: Boolean = false
    )

    sealed interface Event {
        data object ShowServerSelection : Event
    }

    fun sendDeviceIdCopyEvent(): Job = intent {
        analyticsSender.sendEvent(DeviceIdCopyEvent())
    }

    fun onServersClicked(): Job = intent {
        reduce {
            state.copy(serverClicksCount = state.serverClicksCount + 1)
        }
        // The check reads the state after the reduce above, so this tap is counted. The count
        // never resets and the test is >=, so the 10th tap and every later one each post the
        // event.
        if (isChangeServerCanBeShown()) {
            postSideEffect(Event.ShowServerSelection)
        }
    }

    private fun checkAppUpdates() {
        intent {
            val isAvailable = appUpdateChecker.isUpdateAvailable()
            reduce { state.copy(appUpdateAvailable = isAvailable) }
        }
    }

    private fun isChangeServerCanBeShown(): Boolean {
        return container.stateFlow.value.serverClicksCount >= CLICKS_COUNT_TO_CHANGE_SERVER
    }

    companion object {
        private const val CLICKS_COUNT_TO_CHANGE_SERVER = 10
    }
}
