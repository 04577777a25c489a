/*
 * Reports whether the service holds any chats by inverting isEmpty(): false becomes true, true
 * becomes false, and a null answer stays null.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.SuspendUseCase

class HasExternalMessengerChatsUseCase(
    private val externalMessengerService: IExternalMessengerService,
) : SuspendUseCase<Unit, Boolean?> {
    override suspend fun executeSuspend(payload: Unit): Boolean? {
        return externalMessengerService.isEmpty()?.not()
    }
}
