/*
 * Outcomes of an authentication check: migration needed, signed in, signed out, or a failure
 * carrying its cause.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase

sealed interface AuthCheckingResult {
    data object NeedToMigrate : AuthCheckingResult
    data object UserAuthenticated : AuthCheckingResult
    data object UserNotAuthenticated : AuthCheckingResult
    data class Failure(val throwable: Throwable) : AuthCheckingResult
}
