/*
 * Calls the service's update() directly and ignores the Unit payload;
 * GetExternalMessengerChatsUseCase starts the same refresh when its flow is collected.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.UseCase

class UpdateExternalMessengerChatsUseCase(
    private val externalMessengerService: IExternalMessengerService,
): UseCase<Unit, Unit> {
    override fun execute(payload: Unit) = externalMessengerService.update()
}
