/*
 * Puts an edited kpp value into the invoice form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.updateKpp(
    value: TextFieldValue
) {
    // Any edit resets showKppError, so the error hides until set again.
    reduce {
        state.copy(kpp = value, showKppError = false)
    }
}
