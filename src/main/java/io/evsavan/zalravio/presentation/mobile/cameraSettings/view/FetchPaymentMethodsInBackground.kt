/*
 * Runs the payment-methods fetch use case on the IO dispatcher and suspends the calling intent
 * until it finishes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun CloudArchiveViewModel.fetchPaymentMethodsInBackground(
    syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>
): Unit = withContext(Dispatchers.IO) {
    fetchPaymentMethodsUseCase()
}
