/*
 * Supplies the display name and image URL for a discovered camera on the preview screen, looking
 * both up by camera model through the types provider.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel

import cafe.adriel.voyager.core.model.ScreenModel

import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo

import javax.inject.Inject

class IpPairingCameraPreviewScreenViewModel @Inject constructor(
    private val fcTypesProvider: IFCTypesProvider
): ScreenModel {

    fun getDeviceName(cameraInfo: DiscoveredZalravioCameraInfo): String {
        // With no model, a fixed generic name is shown; a model the provider can't name is shown
        // as its raw model string.
        val cameraModel = cameraInfo.cameraModel ?: return "Zalravio camera"
        return fcTypesProvider.getModelName(cameraModel)
                ?: cameraModel
    }

    fun getImageUrl(cameraInfo: DiscoveredZalravioCameraInfo): String? {
        val cameraModel = cameraInfo.cameraModel ?: return null
        return fcTypesProvider.getImageUrl(cameraModel)
                ?: cameraModel
    }
}
