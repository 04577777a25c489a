package io.evsavan.zalravio.start.data.models

/**
 * Asks for a confirmation code sent to the new email.
 */
data class ChangeEmailConfirmation(
    val email: String,
)
