/*
 * Exposes the stored state as a flow from the stored state service, for callers that follow
 * changes rather than read the state once.
 */
package io.zalravio.kmpdomain.usecases.storedstate

import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetStoredStateFlowUseCase(
    private val storedStateService: IStoredStateService,
) : FlowUseCase<Unit, StoredState> {

    /**
     * The service's flow is returned directly, with no mapping or filtering.
     */
    override fun executeFlow(payload: Unit): Flow<StoredState> {
        return storedStateService.getStateFlow()
    }
}
