/*
 * Reads the retry result once and calls onSuccess only on true; false or null does nothing.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleRetryResult(
    onSuccess: () -> Unit,
    retryScreenResult: State<Boolean?>,
) {
    val result = retryScreenResult.value
    if (result == true) {
        onSuccess()
    }
}
