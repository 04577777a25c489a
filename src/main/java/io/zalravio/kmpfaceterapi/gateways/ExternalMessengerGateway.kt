package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IExternalMessengerGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingRequest
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingTokenRequest
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerUpdateChatRequest
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

data class ExternalMessengerGateway(
    private val zalravioApiClient: ZalravioApiClient,
) : IExternalMessengerGateway {
    override fun createExternalMessengerConnectingToken(
        request: ExternalMessengerConnectingTokenRequest,
    ): Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>> = flow {
        // Loading is emitted before the request starts, so a collector can show progress even if
        // the call fails at once.
        emit(LoadingState.Loading)
        // runCatching also catches CancellationException; the converter in onFailure rethrows it,
        // so a cancelled collector stops instead of being reported as Failed.
        runCatching {
            zalravioApiClient.externalMessengerApi
                .createExternalMessengerConnectingToken(request.toApi())
                .toResult()
                .getOrThrow()
                .toDomain()
        }.onFailure {
            // The cast holds: the conversion turns every failure but cancellation into an
            // HttpException.
            emit(
                LoadingState.Failed(
                    NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException,
                ),
            )
        }.onSuccess {
            // onFailure and onSuccess are mutually exclusive on one Result, so exactly one
            // terminal state follows Loading.
            emit(LoadingState.Loaded(it))
        }
    }.flowOn(Dispatchers.IO)

    override fun connectExternalMessengerChat(
        request: ExternalMessengerConnectingRequest,
    ): Flow<LoadingState<Unit, HttpException>> = flow {
        emit(LoadingState.Loading)
        // Same sequence as token creation, but there is no response body to map, so the Result
        // already holds Unit.
        runCatching {
            zalravioApiClient.externalMessengerApi
                .connectExternalMessengerChat(request.toApi())
                .toResult()
                .getOrThrow()
        }.onFailure {
            emit(
                LoadingState.Failed(
                    NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException,
                ),
            )
        }.onSuccess {
            // Loaded(Unit) only signals that the connect request succeeded.
            emit(LoadingState.Loaded(it))
        }
    }.flowOn(Dispatchers.IO)

    override fun getExternalMessengerChats(): Flow<LoadingState<List<ExternalMessengerChat>, HttpException>> = flow {
        emit(LoadingState.Loading)
        runCatching {
            // Filtering happens after mapping, because isEnabled is read from the domain model.
            // For example, three chats with one disabled produce Loaded with two. If no chat is
            // enabled, the result is Loaded with an empty list rather than Failed.
            zalravioApiClient.externalMessengerApi
                .getExternalMessengerChats()
                .toResult()
                .getOrThrow()
                .map { it.toDomain() }
                .filter { it.isEnabled }
        }.onFailure {
            emit(
                LoadingState.Failed(
                    NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException,
                ),
            )
        }.onSuccess {
            emit(LoadingState.Loaded(it))
        }
    }.flowOn(Dispatchers.IO)

    override fun updateExternalMessengerChatAi(
        chatId: String,
        request: ExternalMessengerUpdateChatRequest,
    ): Flow<LoadingState<Unit, HttpException>> = flow {
        emit(LoadingState.Loading)
        runCatching {
            // chatId is passed unchanged as the target, and only the request body goes through
            // toApi.
            zalravioApiClient.externalMessengerApi
                .updateExternalMessengerChatAi(chatId, request.toApi())
                .toResult()
                .getOrThrow()
        }.onFailure {
            emit(
                LoadingState.Failed(
                    NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException,
                ),
            )
        }.onSuccess {
            emit(LoadingState.Loaded(it))
        }
    }.flowOn(Dispatchers.IO)

    override fun disableExternalMessengerChat(id: String): Flow<LoadingState<Unit, HttpException>> = flow {
        emit(LoadingState.Loading)
        runCatching {
            // The call takes only the id and no mapped body. Success is reported as Loaded(Unit).
            zalravioApiClient.externalMessengerApi
                .disableExternalMessengerChat(id)
                .toResult()
                .getOrThrow()
        }.onFailure {
            emit(
                LoadingState.Failed(
                    NetworkFlowHelper.convertIOExceptionToHttpExceptionIfNeeded(it) as HttpException,
                ),
            )
        }.onSuccess {
            emit(LoadingState.Loaded(it))
        }
    }.flowOn(Dispatchers.IO)
}
