/*
 * Stores the edited bank field, with its cursor and selection, in the form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

// Editing the field also clears its error flag.
internal suspend fun Syntax<State, Event>.updateBank(value: TextFieldValue) {
    // Both fields change in one reduce, so no state is emitted with the new text and the old error
    // flag.
    reduce { state.copy(bank = value, showBankError = false) }
}
