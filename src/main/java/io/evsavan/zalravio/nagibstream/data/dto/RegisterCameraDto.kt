package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * environment is nullable, so the request may omit it, unlike registrationToken.
 */
data class RegisterCameraDto(
    /**
     * Токен регистрации камеры.
     */
    @JsonProperty("registrationToken") val registrationToken: String,

    /**
     * Окружение (опционально, может быть null).
     */
    @JsonProperty("environment") val environment: String?,
)
