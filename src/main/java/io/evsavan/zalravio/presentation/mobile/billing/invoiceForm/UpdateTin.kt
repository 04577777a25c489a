/*
 * Stores an edited tin value in the invoice form state.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.updateTin(
    value: TextFieldValue
) {
    // Setting showTinError to false hides any error after an edit.
    reduce {
        state.copy(tin = value, showTinError = false)
    }
}
