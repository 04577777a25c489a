/*
 * Converts the people counting settings response into its domain model. It copies id, customerId,
 * cameraId and isEnabled unchanged and only rebuilds the chat list.
 */
@file:JvmName("PeopleCountingReportingSettingsResponseKt")

package io.evsavan.zalravio.cameraControls.data.model

import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

/**
 * Chats whose chatId is null are dropped. An empty chats list stays empty and does not fall back.
 * Only a null chats list uses telegramChatIds, and each of those ids is tagged Telegram. For
 * example, chats null with ["5"] gives one Telegram chat "5". If both are null, the result is
 * null.
 */
fun PeopleCountingReportingSettingsResponse.toDomain(): PeopleCountingReportingSettings {
    return PeopleCountingReportingSettings(
        id = id,
        customerId = customerId,
        cameraId = cameraId,
        isEnabled = isEnabled,
        // Falls back to the legacy Telegram chat ids when no chats are present
        chats = chats?.mapNotNull { dto ->
            dto.chatId?.let { chatId -> TimelapseChat(chatId = chatId, platform = dto.platform) }
        } ?: telegramChatIds?.map { chatId ->
            TimelapseChat(chatId = chatId, platform = ChatPlatform.Telegram)
        }
    )
}
