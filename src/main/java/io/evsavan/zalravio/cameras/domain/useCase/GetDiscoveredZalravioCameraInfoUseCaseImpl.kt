package io.evsavan.zalravio.cameras.domain.useCase

import android.net.Uri
import io.evsavan.zalravio.application.data.webServices.WsDiscoveryRestApi
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.cameraUpdate.domain.repository.CameraUpdateRepository
import javax.inject.Inject

class GetDiscoveredZalravioCameraInfoUseCaseImpl @Inject constructor(
    private val wsDiscoveryApi: WsDiscoveryRestApi,
    private val repository: CameraUpdateRepository
) : GetDiscoveredZalravioCameraInfoUseCase {
    /**
     * Any exception from parsing, the request or the model lookup is caught here and returned as a
     * failed Result.
     */
    override suspend operator fun invoke(endpointAddress: String): Result<DiscoveredZalravioCameraInfo> = runCatching {
        val url = Uri.parse(endpointAddress).buildUpon()
            .appendPath("info")
            .build().toString()

        val info = wsDiscoveryApi.zalravioCameraInfo(url)
        getCameraWithFixedModel(info)
    }

    private suspend fun getCameraWithFixedModel(cameraInfo: DiscoveredZalravioCameraInfo): DiscoveredZalravioCameraInfo {
        // Only the generic model name "Zalravio" with a known serial number triggers a lookup;
        // otherwise the reported model stands.
        val isNeedToFix = cameraInfo.cameraModel == "Zalravio" && cameraInfo.serialNumber != null

        val resultModel = if (isNeedToFix) {
            // A failed lookup is treated like a missing model, so it never fails the whole call.
            val fixedModel = repository.getFixedCameraModel(cameraInfo.serialNumber).getOrNull()
            /**
             * If fixedModel is null it means model is not available,
             * and we need to use model from DiscoveredZalravioCameraInfo
             */
            fixedModel ?: cameraInfo.cameraModel
        } else {
            cameraInfo.cameraModel
        }

        // Returns a copy; the rest of the reported info is unchanged.
        return cameraInfo.copy(cameraModel = resultModel)
    }
}
