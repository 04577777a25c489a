/*
 * Closed set of auth-check outcomes, so a when over it needs no else branch: authenticated, not
 * authenticated, or a Failure that keeps its throwable.
 */
package io.evsavan.zalravio.start.domain.model

sealed interface AuthCheckingResult {
    data object UserNotAuthenticated : AuthCheckingResult
    data object UserAuthenticated : AuthCheckingResult

    data class Failure(val throwable: Throwable) : AuthCheckingResult
}
