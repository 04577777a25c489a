/*
 * Offers the list of pairable Zalravio camera types and picks the first pairing screen for a
 * chosen type from its capabilities. The list is derived from the types provider's flow and bound
 * to viewModelScope. If the list is null or empty on creation, a fetch through the pairing
 * repository starts on the IO dispatcher.
 */
package io.evsavan.zalravio.devicePairing

import androidx.lifecycle.viewModelScope

import cafe.adriel.voyager.core.screen.Screen

import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraCapability
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.FCConnectionTypeScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi.FCWifiPairingScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.FCWiredCameraPairingScreen
import io.evsavan.zalravio.devicePairing.onvifcameras.list.AnyOnvifDevicesConnectionScreen

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class SecurityCameraTypesViewModel @Inject constructor(
    fcPairingRepository: IFCPairingRepository,
    fcTypesProvider: IFCTypesProvider,
) : BaseViewModel() {

    /**
     * Types with hidden == true are dropped, but a null hidden flag keeps the type; a type also
     * needs a modelId and non-empty translations, and a null source stays null.
     */
    val zalravioCameraTypes: StateFlow<List<ZalravioCameraType>?> = fcTypesProvider
        .fcTypes
        .mapState(viewModelScope) { fcTypes ->
            fcTypes
                ?.filter { troika -> troika.hidden != true }
                ?.filter { troika -> troika.modelId != null && !troika.translations.isNullOrEmpty() }
        }

    init {
        // Checked once at construction, so a list that later empties does not trigger another
        // fetch.
        if (zalravioCameraTypes.value.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                fcPairingRepository.fetchFCTypes()
            }
        }
    }

    fun getNextStepScreen(cameraType: ZalravioCameraType): Screen {
        // Both qrscan and wsdiscovery open FCConnectionTypeScreen, only qrscan opens Wi-Fi
        // pairing, only wsdiscovery opens wired pairing; null or neither falls back to ONVIF
        // discovery.
        return when {
            cameraType.capabilities?.contains(ZalravioCameraCapability.qrscan) == true &&
                cameraType.capabilities.contains(ZalravioCameraCapability.wsdiscovery) -> {
                FCConnectionTypeScreen(cameraType)
            }
            cameraType.capabilities?.contains(ZalravioCameraCapability.qrscan) == true -> FCWifiPairingScreen(cameraType)
            cameraType.capabilities?.contains(ZalravioCameraCapability.wsdiscovery) == true -> FCWiredCameraPairingScreen(cameraType)
            else -> AnyOnvifDevicesConnectionScreen()
        }
    }
}
