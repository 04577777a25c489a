/*
 * Reports whether any camera in the current list snapshot still needs a subscription, using the
 * per-camera check. An empty list gives false, and later list changes are not observed.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class CheckAreCamerasWithoutPaidTariffsExistUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val checkCameraSubscriptionRequiredUseCase: CheckCameraSubscriptionRequiredUseCase,
) {
    operator fun invoke(): Boolean {
        val cameraList = cameraDataSource.cameraListFlow.value
        return cameraList.any { camera ->
            checkCameraSubscriptionRequiredUseCase.execute(camera.id)
        }
    }
}
