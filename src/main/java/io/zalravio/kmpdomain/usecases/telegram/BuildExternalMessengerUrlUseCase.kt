/*
 * Builds a link for opening an external messenger chat from a platform and a token by delegating
 * to the external messenger service. The result is String?, so callers must handle null.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.UseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload

class BuildExternalMessengerUrlUseCase(
    private val telegramService: IExternalMessengerService,
) : UseCase<BuildExternalMessengerUrlUseCase.Payload, String?> {

    /**
     * Both fields go to the service as given. The token is not checked here, even when it is
     * empty.
     */
    data class Payload(
        val platform: ChatPlatform,
        val token: String,
    ) : UseCasePayload

    /**
     * Platform and token are forwarded by name, and a null result comes straight from the service.
     */
    override fun execute(payload: Payload): String? =
        telegramService.buildExternalMessengerUrl(
            platform = payload.platform,
            token = payload.token,
        )
}
