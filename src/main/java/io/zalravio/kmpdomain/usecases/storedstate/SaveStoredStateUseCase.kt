/*
 * Hands a whole StoredState to the stored state service's saveState and passes the payload on
 * unchanged.
 */
package io.zalravio.kmpdomain.usecases.storedstate

import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpdomain.usecases.UseCase

class SaveStoredStateUseCase(
    private val storedStateService: IStoredStateService,
) : UseCase<StoredState, Unit> {

    /**
     * Callers that change only some fields can use UpdateStoredStateUseCase, which reads and saves
     * in one call.
     */
    override fun execute(payload: StoredState) {
        storedStateService.saveState(payload)
    }
}
