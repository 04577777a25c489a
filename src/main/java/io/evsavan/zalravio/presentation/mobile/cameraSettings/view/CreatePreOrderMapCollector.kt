/*
 * Collects pre-order creation states inside an Orbit intent: success posts navigation with the
 * pre-order, failure posts an error text, and each state then updates the loading flag.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

class CreatePreOrderMapCollector<T>(
    private val unsafeFlow: FlowCollector<Unit>,
    private val intent: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>,
    val model: CloudArchiveViewModel,
) : FlowCollector<CreatePreorderState> {
    override suspend fun emit(value: CreatePreorderState) {
        when (value) {
            is CreatePreorderState.Success -> {
                intent.postSideEffect(CloudArchiveViewModel.SideEffect.NavigateToBilling(value.preOrder))
            }
            is CreatePreorderState.Failure -> {
                // The failure nests a string resource id, which the resource manager turns into
                // the shown text.
                val message = model.resourceManager.getString(value.error.error.messageResId)
                intent.postSideEffect(CloudArchiveViewModel.SideEffect.ShowError(message))
            }
            else -> {}
        }
        // Reduce runs for every state, including ignored ones, so the flag tracks the latest
        // state.
        intent.reduce(CreatePreOrderReducer(value))
        // Forwarded only after the reduce step.
        unsafeFlow.emit(Unit)
    }
}
