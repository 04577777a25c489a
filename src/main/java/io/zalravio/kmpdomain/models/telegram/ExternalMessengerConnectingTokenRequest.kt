/*
 * Carries one chat platform, which must be given because it has no default.
 */
package io.zalravio.kmpdomain.models.telegram

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

data class ExternalMessengerConnectingTokenRequest(
    val platform: ChatPlatform,
)
