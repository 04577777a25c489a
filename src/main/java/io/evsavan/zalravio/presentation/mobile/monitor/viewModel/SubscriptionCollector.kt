/*
 * On each subscription emission, asks again whether this camera needs a subscription and stores
 * the answer in state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.billing.domain.models.Subscription

import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionCollector(private val viewModel: MonitorViewModel) : FlowCollector<Subscription> {
    override suspend fun emit(value: Subscription) {
        // The flag is recomputed on every emission, so a subscription change refreshes it.
        val isSubRequired = viewModel.getCameraSubscriptionRequiredUseCase.execute(viewModel.cameraId)
        viewModel.updateState {
            copy(isSubscriptionRequired = isSubRequired)
        }
    }
}
