/*
 * Stores in paymentRequiredCamerasFlow each emitted camera list minus camera phones, keeping
 * cameras that need a subscription or are among the view model's ids.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentRequiredCamerasCollector(
    private val viewModel: SubscriptionPlanViewModel,
) : FlowCollector<ImmutableList<CameraUi>> {

    override suspend fun emit(value: ImmutableList<CameraUi>) {
        viewModel.paymentRequiredCamerasFlow.value =
            value.filter { camera -> !camera.platform.isCameraphone }.filter { camera ->
                camera.subscriptionRequired || viewModel.getCameraIds()?.contains(camera.id) == true
            }.toImmutableList()
    }
}
