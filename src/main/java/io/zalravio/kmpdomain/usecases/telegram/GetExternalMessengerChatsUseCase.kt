/*
 * Exposes the service's chat stream, narrowed to an optional platform, and asks the service to
 * refresh each time the stream is collected.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class GetExternalMessengerChatsUseCase(
    private val externalMessengerService: IExternalMessengerService,
) : FlowUseCase<GetExternalMessengerChatsUseCase.Payload, LoadingState<List<ExternalMessengerChat>, HttpException>> {
    data class Payload(
        val platform: ChatPlatform? = null,
    ) : UseCasePayload

    /**
     * onStart runs update() before the filtered chats flow is collected, once per collector; the
     * default Payload, with a null platform, yields every chat.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<List<ExternalMessengerChat>, HttpException>> = externalMessengerService.chats.byPlatform(payload).onStart { externalMessengerService.update() }
}
