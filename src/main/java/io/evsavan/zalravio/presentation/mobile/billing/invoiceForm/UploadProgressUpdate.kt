/*
 * Sets the entry matching uri to Uploading with the given progress. Other entries, or a list with
 * no match, pass through unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import android.net.Uri
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.updateUploadProgress(
    uri: Uri,
    progress: Float,
) = reduce {
    state.copy(
        uploadedFiles = state.uploadedFiles.map {
            if (it.uri == uri) it.copy(uploadStatus = InvoiceFormViewModel.UploadStatus.Uploading(progress)) else it
        }
    )
}
