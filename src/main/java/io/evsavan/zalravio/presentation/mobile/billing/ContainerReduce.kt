/*
 * Sets selectedPlan to the first camera's subscription plan; null or empty ids, no subscription,
 * or a null plan leave state unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import kotlin.collections.firstOrNull
import org.orbitmvi.orbit.syntax.Syntax

internal class ContainerReduce(
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke(syntax: Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>) {
        // Only the first id counts: for ids [7, 9], camera 9 is ignored.
        viewModel.getCameraIds()?.firstOrNull()?.let { cameraId ->
            viewModel.subscriptionDataSource.getSubscription(cameraId)?.plan?.let { cameraPlan ->
                syntax.reduce {
                    state.copy(selectedPlan = cameraPlan)
                }
            }
        }
    }
}
