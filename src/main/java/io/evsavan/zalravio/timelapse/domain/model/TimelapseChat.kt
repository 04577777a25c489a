/*
 * Chat that receives timelapse reports; platform may be left null.
 */
package io.evsavan.zalravio.timelapse.domain.model

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

data class TimelapseChat(
    val chatId: String,
    val platform: ChatPlatform? = null
)
