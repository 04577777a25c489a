/*
 * Writes an edited email value into the invoice form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.updateEmail(
    value: TextFieldValue
) {
    // Each edit also sets showEmailError to false, so a shown error clears.
    reduce {
        state.copy(email = value, showEmailError = false)
    }
}
