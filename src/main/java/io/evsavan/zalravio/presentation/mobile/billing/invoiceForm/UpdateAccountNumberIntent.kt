/*
 * Stores the edited account number in the form state, keeping the cursor and selection that
 * TextFieldValue carries.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

// Editing the field also clears its error flag.
internal suspend fun Syntax<State, Event>.updateAccountNumber(value: TextFieldValue) {
    // One copy call sets both fields, so observers get a single state update.
    reduce { state.copy(accountNumber = value, showAccountNumberError = false) }
}
