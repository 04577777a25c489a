/*
 * Builds the next view state from a pre-order creation state, changing only the package loading
 * flag.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import org.orbitmvi.orbit.syntax.IntentContext

internal class CreatePreOrderReducer(
    private val paymentProcessState: CreatePreorderState,
) : IntentContext<CloudArchiveViewModel.State>.() -> CloudArchiveViewModel.State {
    override fun invoke(context: IntentContext<CloudArchiveViewModel.State>): CloudArchiveViewModel.State {
        // copy keeps all other fields; the flag is true only for InProgress, so Success or Failure
        // clears it.
        return context.state.copy(
            isLoadingPackages = paymentProcessState == CreatePreorderState.InProgress,
        )
    }
}
