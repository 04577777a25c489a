package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Ответ на запрос токена подключения внешнего мессенджера: токен
 * и момент его истечения.
 *
 * @property token Токен привязки внешнего мессенджера.
 * @property expireDate Момент истечения токена; сериализуется через
 *   [InstantIso8601Serializer].
 */
@Serializable
data class ExternalMessengerConnectingTokenResponse(
    val token: String? = null,
    @Serializable(InstantIso8601Serializer::class)
    val expireDate: Instant? = null
)
