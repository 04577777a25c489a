/*
 * Stores the edited ceo field, with its cursor and selection, in the form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

// Editing the field also clears its error flag.
internal suspend fun Syntax<State, Event>.updateCeo(value: TextFieldValue) {
    // Text and error flag change in one reduce, so observers never see one without the other.
    reduce { state.copy(ceo = value, showCeoError = false) }
}
