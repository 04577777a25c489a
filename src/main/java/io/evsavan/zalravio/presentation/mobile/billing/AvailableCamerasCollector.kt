/*
 * Pipes each camera list from the camera facade into PaymentRequiredCamerasCollector, suspending
 * while that flow keeps emitting.
 */
package io.evsavan.zalravio.presentation.mobile.billing

internal class AvailableCamerasCollector(
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke() {
        viewModel.cameraFacade.getAvailableCameraListFlow()
            .collect(PaymentRequiredCamerasCollector(viewModel))
    }
}
