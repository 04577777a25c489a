package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

/**
 * Тело запроса на получение токена подключения внешнего мессенджера.
 *
 * @property platform Соцсеть для подключения или `null`, если платформа
 *   не указана; сериализуется через [ChatPlatformSerializer].
 */
@Serializable
data class ExternalMessengerConnectingTokenRequest(
    @Serializable(ChatPlatformSerializer::class)
    val platform: ChatPlatform? = null
)
