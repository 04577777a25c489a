/*
 * Stores the edited BIC field, with its cursor and selection, in the form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

// Editing the field also clears its error flag.
internal suspend fun Syntax<State, Event>.updateBic(value: TextFieldValue) {
    // Setting both fields in one copy emits a single update, so the new text never appears beside
    // a stale error.
    reduce { state.copy(bic = value, showBicError = false) }
}
