/*
 * Requests a connecting token for an external messenger platform and returns the external
 * messenger service's loading flow for that platform unchanged. A success yields an
 * ExternalMessengerConnectingToken, and failures are typed as HttpException.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.services.IExternalMessengerService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class CreateExternalMessengerConnectingTokenUseCase(
    private val externalMessengerService: IExternalMessengerService,
) : FlowUseCase<CreateExternalMessengerConnectingTokenUseCase.Payload, LoadingState<ExternalMessengerConnectingToken, HttpException>> {

    /**
     * Only the platform is sent, so the service supplies every other detail of the token request.
     */
    data class Payload(val platform: ChatPlatform) : UseCasePayload

    /**
     * The flow is passed through without mapping, so loading, success and failure states reach the
     * caller just as the service emits them.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>> =
        externalMessengerService.createExternalMessengerConnectingToken(payload.platform)
}
