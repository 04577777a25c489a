package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

/**
 * Тело запроса на включение или выключение ИИ для чата внешнего мессенджера.
 *
 * @property isAiEnabled `true` — включить ИИ, `false` — выключить,
 *   `null` (по умолчанию) — значение не задано.
 */
@Serializable
data class ExternalMessengerUpdateChatAiRequest(
    val isAiEnabled: Boolean? = null
)
