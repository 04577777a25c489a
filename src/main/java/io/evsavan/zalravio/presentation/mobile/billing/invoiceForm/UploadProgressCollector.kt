/*
 * Feeds each (uri, progress) pair from an upload progress flow into the view model as an
 * updateUploadProgress intent.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

internal class UploadProgressCollector(
    private val model: InvoiceFormViewModel,
) : FlowCollector<Pair<Uri, Float>> {
    override suspend fun emit(value: Pair<Uri, Float>) {
        val (uri, progress) = value
        model.intent(false) { updateUploadProgress(uri, progress) }
    }
}
