package io.evsavan.zalravio.presentation.mobile.accountSettings

import androidx.compose.runtime.State

/**
 * Runs onSuccess only when the retry result state holds true; false and null skip it.
 */
private inline fun checkRetryResult(
    retryScreenResult: State<Boolean?>,
    onSuccess: () -> Unit,
) {
    if (retryScreenResult.value == true) {
        onSuccess()
    }
}
