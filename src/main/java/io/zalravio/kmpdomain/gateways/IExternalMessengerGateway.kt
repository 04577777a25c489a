/*
 * Server calls for external messenger chats, each reported as a Flow of LoadingState that ends in
 * a value or an HttpException. A connecting token is requested for a platform, the chat list is
 * fetched as a whole, and single chats are changed or disabled by their id.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingRequest
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingTokenRequest
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerUpdateChatRequest

interface IExternalMessengerGateway {
    fun createExternalMessengerConnectingToken(request: ExternalMessengerConnectingTokenRequest): Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>>
    fun connectExternalMessengerChat(request: ExternalMessengerConnectingRequest): Flow<LoadingState<Unit, HttpException>>
    fun getExternalMessengerChats(): Flow<LoadingState<List<ExternalMessengerChat>, HttpException>>
    /**
     * Returns only Unit, so a caller that keeps a chat list must patch its own copy on success.
     */
    fun updateExternalMessengerChatAi(chatId: String, request: ExternalMessengerUpdateChatRequest): Flow<LoadingState<Unit, HttpException>>
    fun disableExternalMessengerChat(id: String): Flow<LoadingState<Unit, HttpException>>
}
