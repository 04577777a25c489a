/*
 * Stores the edited correspondent account field, with its cursor and selection, in the form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

// Editing the field also clears its error flag.
internal suspend fun Syntax<State, Event>.updateCorrespondentAccount(value: TextFieldValue) {
    // Setting both fields in one copy emits one state update, so the new text never appears beside
    // a stale error flag.
    reduce { state.copy(correspondentAccount = value, showCorrespondentAccountError = false) }
}
