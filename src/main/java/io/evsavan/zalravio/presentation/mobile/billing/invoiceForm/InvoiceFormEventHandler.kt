/*
 * Maps each one-shot event from the invoice form view model to a UI side effect: navigation after
 * a successful send, a toast on error, or scrolling to the invalid field's registered requester.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.relocation.BringIntoViewRequester
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultType
import kotlinx.collections.immutable.PersistentMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun handleInvoiceFormEvent(
    event: InvoiceFormViewModel.Event,
    navigator: Navigator,
    context: Context,
    coroutineScope: CoroutineScope,
    fieldBringIntoViewRequesters: PersistentMap<
            InvoiceFormViewModel.InvalidField,
            BringIntoViewRequester,
            >,
) {
    when (event) {
        InvoiceFormViewModel.Event.GotoNext -> {
            // replaceAll swaps the whole navigation stack for the result screen, so back cannot
            // return to the submitted form.
            navigator.replaceAll(PaymentResultScreen(PaymentResultType.InvoiceSent))
        }

        InvoiceFormViewModel.Event.InvalidFileFormat -> {}
        InvoiceFormViewModel.Event.FileUploadFailed -> {}
        InvoiceFormViewModel.Event.FileTooLarge -> {}

        is InvoiceFormViewModel.Event.Error -> {
            // Every Error shows the same localized message, whatever the event carries.
            Toast.makeText(
                context,
                context.getString(R.string.subscription_invoice_request_error),
                Toast.LENGTH_SHORT
            ).show()
        }

        is InvoiceFormViewModel.Event.ScrollToInvalidField -> {
            // bringIntoView suspends, so it runs in the given scope; a field with no mapped
            // requester scrolls nothing.
            coroutineScope.launch {
                fieldBringIntoViewRequesters[event.field]?.bringIntoView()
            }
        }
    }
}
