/*
 * Reads the stored state once, synchronously, by asking the stored state service for its current
 * value.
 */
package io.zalravio.kmpdomain.usecases.storedstate

import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpdomain.usecases.UseCase

class GetCurrentStoredStateUseCase(
    private val storedStateService: IStoredStateService,
) : UseCase<Unit, StoredState> {

    /**
     * Callers that need changes over time use the flow variant in this package instead.
     */
    override fun execute(payload: Unit): StoredState {
        return storedStateService.getCurrentState()
    }
}
