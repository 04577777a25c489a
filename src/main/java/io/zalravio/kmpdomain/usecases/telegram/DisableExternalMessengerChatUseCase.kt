/*
 * Disables an external messenger chat identified by chatBotId by returning the external messenger
 * service's disable flow unchanged.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class DisableExternalMessengerChatUseCase(
    private val externalMessengerService: IExternalMessengerService,
) : FlowUseCase<DisableExternalMessengerChatUseCase.Payload, LoadingState<Unit, HttpException>> {

    /**
     * chatBotId is forwarded as is. An empty or unknown id is not checked here and is left to the
     * service.
     */
    data class Payload(val chatBotId: String) : UseCasePayload

    /**
     * Success carries Unit, so through LoadingState callers learn only whether the request
     * finished or failed.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        externalMessengerService.disable(payload.chatBotId)
}
