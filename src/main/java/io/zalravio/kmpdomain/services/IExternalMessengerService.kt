/*
 * Declares an external messenger contract in which chats streams a LoadingState of chat lists or
 * an HttpException. Each per-chat change and each token request returns its own LoadingState Flow.
 */
package io.zalravio.kmpdomain.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.models.telegram.MaxChannels
import io.zalravio.kmpdomain.models.telegram.TelegramChannels
import kotlinx.coroutines.flow.Flow

interface IExternalMessengerService {
    val chats: Flow<LoadingState<List<ExternalMessengerChat>, HttpException>>
    val telegramChannels: TelegramChannels
    val maxChannels: MaxChannels

    fun update()

    /**
     * The result is a Boolean?, so callers must handle null as well as true and false.
     */
    fun isEmpty(): Boolean?

    fun updateExternalMessengerChatAi(chatId: String, isAiEnabled: Boolean): Flow<LoadingState<Unit, HttpException>>

    fun createExternalMessengerConnectingToken(platform: ChatPlatform): Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>>
    /**
     * This may return null, so callers need a fallback when no URL comes back for a platform.
     */
    fun buildExternalMessengerUrl(platform: ChatPlatform, token: String): String?

    fun disable(chatId: String): Flow<LoadingState<Unit, HttpException>>
}
