package io.zalravio.kmpdomain.models.customers

/**
 * Domain-модель профиля пользователя.
 */
data class Profile(
    val email: String?,
)
