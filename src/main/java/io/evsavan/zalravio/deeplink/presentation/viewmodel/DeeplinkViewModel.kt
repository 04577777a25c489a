/*
 * Parses an incoming deep link string, classifies it as NEW, WEB or OLD, saves it through the
 * interactor and then asks the view to open the splash screen. Opening splash always clears the
 * AppsFlyer wrapper's saved deep link and then emits OpenSplashEvent on a replaying shared flow.
 * Non-null values from the wrapper's deeplinkFlow also lead to splash, through a collector started
 * when the view model is built. When init gets no link and the wrapper holds none, splash opens
 * with nothing saved.
 */
package io.evsavan.zalravio.deeplink.presentation.viewmodel

import android.net.Uri

import androidx.lifecycle.viewModelScope

import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkVersionType
import io.evsavan.zalravio.deeplink.presentation.view.OpenActivityEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull

@HiltViewModel
class DeeplinkViewModel @Inject constructor(
    private val appsFlyerWrapper: IAppsFlyerWrapper,
    private val deeplinkInteractor: IDeeplinkInteractor,
    private val buildConfig: BuildConfigWrapper,
) : BaseViewModel() {

    /**
     * replay = 1 keeps the last event, so a collector that subscribes after the emit still gets
     * OpenSplashEvent.
     */
    private val eventState = MutableSharedFlow<OpenActivityEvent>(replay = 1)

    init {
        viewModelScope.launch {
            // Each non-null value starts a new splash launch, so several values give several
            // events.
            appsFlyerWrapper.deeplinkFlow
                .filterNotNull().collect {
                    startSplash()
                }
        }
    }

    fun getEventsFlow(): SharedFlow<OpenActivityEvent> = eventState.asSharedFlow()

    fun init(deeplink: String?) {
        if (!deeplink.isNullOrEmpty()) {
            val uri = Uri.parse(deeplink)
            val deepLinkInfo = uri.getQueryParameter("deep_link_value")
            when {
                !deepLinkInfo.isNullOrEmpty() -> {
                    saveDeeplinkAndExit(
                        from = deepLinkInfo,
                        fromType = DeeplinkVersionType.NEW,
                    )
                }
                uri.pathSegments.contains("s") -> {
                    saveDeeplinkAndExit(
                        from = deeplink,
                        fromType = DeeplinkVersionType.WEB,
                    )
                }
                else -> {
                    logD("DeeplinkViewModel", "old $deeplink")
                    saveDeeplinkAndExit(
                        from = deeplink,
                        fromType = DeeplinkVersionType.OLD,
                    )
                }
            }
        } else {
            // Only an absent or empty value starts splash here; a non-empty one does not start it
            // from this branch.
            val deepLink = appsFlyerWrapper.deeplinkFlow.value
            if (deepLink.isNullOrEmpty()) {
                startSplash()
            }
        }
    }

    private fun saveDeeplinkAndExit(from: String, fromType: DeeplinkVersionType) {
        // The save happens before startSplash launches, so the link is stored before the splash
        // event goes out.
        deeplinkInteractor.saveDeeplink(
            DeeplinkDomainBean(
                false,
                from,
                ApplicationDestination.parse(from),
            ),
        )
        startSplash()
    }

    private fun startSplash() {
        viewModelScope.launch {
            // Clearing comes before the emit in the same coroutine, so collectors only see the
            // event once the saved link is cleared.
            appsFlyerWrapper.clearSavedDeeplink()
            eventState.emit(OpenActivityEvent.OpenSplashEvent)
        }
    }

    fun getVersion(): String {
        // E.g. versionName "1.2", versionCode 42 and buildType "release" give "1.2 (42) release".
        return "${buildConfig.versionName} (${buildConfig.versionCode}) ${buildConfig.buildType}"
    }
}
