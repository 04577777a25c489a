/*
 * Returns the service's telegramChannels value, read again on every execute call; the Unit payload
 * is ignored, and nothing is cached in this class.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.models.telegram.TelegramChannels
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.UseCase

class GetTelegramChannelsUseCase(
    private val telegramService: IExternalMessengerService,
) : UseCase<Unit, TelegramChannels> {
    override fun execute(payload: Unit): TelegramChannels {
        return telegramService.telegramChannels
    }
}
