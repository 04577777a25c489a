/*
 * Hides the top-up balance dialog in screen state and leaves every other field unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<PaymentsAndBillingViewModel.State, PaymentsAndBillingViewModel.Event>.resetDialogState() {
    reduce { state.copy(showTopUpBalanceDialog = false) }
}
