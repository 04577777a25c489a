/*
 * Supplies the preview screen's display values for a camera found by IP address. The name and
 * image are looked up from the model provider by the camera's model string, and the snapshot URL
 * is pointed at the entered service address.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.model.CameraPreviewScreenParams
import javax.inject.Inject

class IpAddressCameraRegistrationPreviewViewModel @Inject constructor(
    private val fcTypesProvider: IFCModelsProvider
) : ScreenModel {

    fun getDeviceName(cameraInfo: DiscoveredZalravioCameraInfo): String {
        // Falls back to the raw model string when the provider has no name, and to the fixed label
        // only when the model itself is null.
        return cameraInfo.cameraModel?.let { model ->
            fcTypesProvider.getModelName(model) ?: cameraInfo.cameraModel
        } ?: "Zalravio camera"
    }

    fun getModelImageUrl(cameraInfo: DiscoveredZalravioCameraInfo): String? {
        return cameraInfo.cameraModel?.let { modelName ->
            fcTypesProvider.getImageUrl(modelName) ?: cameraInfo.cameraModel
        }
    }

    fun getPreviewUrl(params: CameraPreviewScreenParams): String? {
        // Registered cameras get no preview, while a null registered flag still gets one.
        if (params.cameraInfo.registered == true) return null
        return params.cameraInfo.snapshotUrl?.let { url ->
            val authority = Uri.parse(params.serviceUrl).authority
            Uri.parse(url).buildUpon().encodedAuthority(authority).build().toString()

        }
    }
}
