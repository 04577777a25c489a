/*
 * Records an edited legalEntityName value in the invoice form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.updateLegalEntityName(
    value: TextFieldValue
) {
    // Orbit's reduce swaps in a copy with the new value and showLegalEntityNameError false.
    reduce {
        state.copy(legalEntityName = value, showLegalEntityNameError = false)
    }
}
