/*
 * Maps a throwable to an error message, IOException or any subclass yielding the connection
 * message and everything else the generic one, then posts ShowError.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import java.io.IOException

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>.showExceptionError(
    throwable: Throwable,
) {
    val errorMessage = when (throwable) {
        is IOException -> "Error: Connection is unreachable"
        else -> "Unexpected discovery error"
    }
    postSideEffect(FCWiredRegistrationViewModel.Event.ShowError(errorMessage))
}
