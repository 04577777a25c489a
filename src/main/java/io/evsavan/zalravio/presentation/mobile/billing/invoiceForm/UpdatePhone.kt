/*
 * Writes an edited phone value into the invoice form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.updatePhone(
    value: TextFieldValue
) {
    // The copy keeps all other fields and sets showPhoneError to false.
    reduce {
        state.copy(phone = value, showPhoneError = false)
    }
}
