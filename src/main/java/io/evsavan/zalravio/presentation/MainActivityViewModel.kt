/*
 * Decides whether the app starts in mobile or TV mode and reports the choice to the activity
 * through an event stream that replays the latest event. A deeplink passed to init, or one
 * arriving from the AppsFlyer wrapper, starts mobile mode. Otherwise the device type stored in
 * shared preferences, combined with the window type from setWindowType, picks the start. Every
 * start writes the chosen type back to preferences.
 */
package io.evsavan.zalravio.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.application.utils.sharedPref.model.DeviceType
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val appsFlyerWrapper: IAppsFlyerWrapper,
    private val deeplinkInteractor: IDeeplinkInteractor,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val sharedPrefWrapper: ISharedPrefWrapper,
) : ViewModel() {

    /**
     * Replay of one lets a collector that subscribes late, such as after a configuration change,
     * still receive the last start or selector event.
     */
    private val _events = MutableSharedFlow<Event>(replay = 1)
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Null means the value is not known yet, and the combine below waits on it.
     */
    private val windowTypeFlow = MutableStateFlow<WindowType?>(null)
    private val deviceTypeFlow = MutableStateFlow<DeviceType?>(null)

    init {
        viewModelScope.launch {
            launch {
                appsFlyerWrapper.deeplinkFlow.filterNotNull().collect {
                    startMobile()
                }
            }
            launch {
                // Decide where to start once both the window type and the stored device type are known
                combine(windowTypeFlow, deviceTypeFlow) { windowType, deviceType ->
                    when (deviceType) {
                        // Null means init has not loaded the stored type yet, so nothing is
                        // decided.
                        null -> Unit
                        DeviceType.Mobile -> startMobile()
                        DeviceType.Tv -> startTv()
                        // For example, an unknown type on a landscape tablet shows the selector,
                        // an unknown type on any other window starts mobile, and with no window
                        // type yet it waits.
                        DeviceType.Unknown -> {
                            if (windowType is WindowType.TabletLandscape) {
                                _events.tryEmit(Event.ShowDeviceTypeSelector)
                            } else if (windowType != null) {
                                startMobile()
                            }
                        }
                    }
                    Unit
                }.collect()
            }
        }
    }

    val version: String
        get() = buildConfigWrapper.fullAppVersion

    fun init(deeplink: String?) {
        if (!deeplink.isNullOrEmpty()) {
            handleDeeplink(deeplink)
            return
        }
        // If AppsFlyer already holds a deeplink, the collector at the top starts mobile. Leaving
        // the device type unset here keeps the combine from emitting a second start event.
        if (!appsFlyerWrapper.deeplinkFlow.value.isNullOrEmpty()) {
            return
        }
        deviceTypeFlow.value = sharedPrefWrapper.deviceType
    }

    fun setWindowType(windowType: WindowType) {
        windowTypeFlow.value = windowType
    }

    /**
     * Any choice other than Tv, including Unknown, starts mobile.
     */
    fun setDeviceType(deviceType: DeviceType) {
        if (deviceType == DeviceType.Tv) {
            startTv()
        } else {
            startMobile()
        }
    }

    private fun handleDeeplink(deeplink: String) {
        deeplinkInteractor.saveDeeplink(
            DeeplinkDomainBean(
                isDeferred = false,
                deeplink = deeplink,
                destination = ApplicationDestination.parse(deeplink)
            )
        )
        startMobile()
    }

    private fun startMobile() {
        sharedPrefWrapper.deviceType = DeviceType.Mobile
        // Only the mobile start clears the saved AppsFlyer deeplink. The TV start leaves it in
        // place.
        appsFlyerWrapper.clearSavedDeeplink()
        _events.tryEmit(
            value = Event.StartMainApp(deviceType = DeviceType.Mobile)
        )
    }

    private fun startTv() {
        sharedPrefWrapper.deviceType = DeviceType.Tv
        _events.tryEmit(
            value = Event.StartMainApp(deviceType = DeviceType.Tv)
        )
    }

    sealed interface Event {
        data object ShowDeviceTypeSelector : Event
        data class StartMainApp(
            val deviceType: DeviceType
        ) : Event
    }
}
