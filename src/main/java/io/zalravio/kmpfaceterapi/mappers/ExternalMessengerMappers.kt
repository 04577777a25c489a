/*
 * Maps messenger chat and connecting-token responses to domain models, and domain connect, token
 * and chat-update requests to API requests. Chat platforms are translated by a when over the
 * domain enum, and the token request mapping relies on it.
 */
package io.zalravio.kmpfaceterapi.mappers

import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerUpdateChatRequest
import io.zalravio.kmpfaceterapi.model.ChatPlatform
import io.zalravio.kmpfaceterapi.model.ExternalMessengerChatResponse
import io.zalravio.kmpfaceterapi.model.ExternalMessengerConnectingRequest
import io.zalravio.kmpfaceterapi.model.ExternalMessengerConnectingTokenRequest
import io.zalravio.kmpfaceterapi.model.ExternalMessengerConnectingTokenResponse
import io.zalravio.kmpfaceterapi.model.ExternalMessengerUpdateChatAiRequest

fun ExternalMessengerConnectingTokenResponse.toDomain(): ExternalMessengerConnectingToken = ExternalMessengerConnectingToken(
    token = token,
    expireDate = expireDate,
)

/**
 * Missing boolean flags default to false and a missing platform stays null, while id, name and
 * update time pass through unchanged.
 */
fun ExternalMessengerChatResponse.toDomain(): ExternalMessengerChat = ExternalMessengerChat(
    id = id,
    name = name,
    isEnabled = isEnabled ?: false,
    isKickedFromChat = isKickedFromChat ?: false,
    isBlockedInChat = isBlockedInChat ?: false,
    isAiEnabled = isAiEnabled ?: false,
    updatedAt = updatedAt,
    platform = platform?.toDomain(),
)

fun io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingRequest.toApi(): ExternalMessengerConnectingRequest = ExternalMessengerConnectingRequest(
    token = token,
    chatId = chatId,
    userName = userName,
)

/**
 * Only the AI flag is copied into the API request.
 */
fun ExternalMessengerUpdateChatRequest.toApi(): ExternalMessengerUpdateChatAiRequest =
    ExternalMessengerUpdateChatAiRequest(isAiEnabled = isAiEnabled)

/**
 * The when covers all four listed domain constants without an else, so UNKNOWN still yields a
 * value and is sent as Telegram. BotChat maps to the API's Botchat spelling.
 */
fun io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform.toApi(): ChatPlatform = when (this) {
    io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform.Telegram -> ChatPlatform.Telegram
    io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform.Max -> ChatPlatform.Max
    io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform.BotChat -> ChatPlatform.Botchat
    io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform.UNKNOWN -> ChatPlatform.Telegram
}

/**
 * The platform goes through the mapping above, so an UNKNOWN platform requests a Telegram token.
 */
fun io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingTokenRequest.toApi(): ExternalMessengerConnectingTokenRequest =
    ExternalMessengerConnectingTokenRequest(platform = platform.toApi())
