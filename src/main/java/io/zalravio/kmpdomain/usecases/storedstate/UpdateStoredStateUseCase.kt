/*
 * Changes the stored state in place: it reads the current state, runs a caller-supplied block on
 * it and saves the result through the same service.
 */
package io.zalravio.kmpdomain.usecases.storedstate

import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpdomain.usecases.UseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload

class UpdateStoredStateUseCase(
    private val storedStateService: IStoredStateService,
) : UseCase<UpdateStoredStateUseCase.Payload, Unit> {

    /**
     * The block takes StoredState as its receiver and returns Unit, so it must mutate that object
     * rather than produce a new one.
     */
    data class Payload(
        val update: StoredState.() -> Unit,
    ) : UseCasePayload

    override fun execute(payload: Payload) {
        // apply returns the same object the block mutated, so saveState receives that instance.
        storedStateService.getCurrentState().apply(payload.update).also { state ->
            storedStateService.saveState(state)
        }
    }
}
