/*
 * Switches the AI flag of one external messenger chat by passing the payload's chat id and flag to
 * the service.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateExternalMessengerChatAiUseCase(
    private val externalMessengerService: IExternalMessengerService,
) : FlowUseCase<UpdateExternalMessengerChatAiUseCase.Payload, LoadingState<Unit, HttpException>>{
    data class Payload(
        val chatId: String,
        val isAiEnabled: Boolean,
    ) : UseCasePayload

    /**
     * Returns the service's flow as is, adding no filtering or start action, so its states and
     * timing are the ones the service defines.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> = externalMessengerService.updateExternalMessengerChatAi(payload.chatId, payload.isAiEnabled)
}
