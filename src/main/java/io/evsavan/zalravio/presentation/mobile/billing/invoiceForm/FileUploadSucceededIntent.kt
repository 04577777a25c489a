/*
 * Marks the entry matching uri as Uploaded with the returned fileUrl. Other entries are kept; if
 * none matches, the list is unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import android.net.Uri
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.onFileUploadSucceeded(
    uri: Uri,
    fileUrl: String,
) = reduce {
    state.copy(
        uploadedFiles = state.uploadedFiles.map {
            if (it.uri == uri) it.copy(uploadStatus = InvoiceFormViewModel.UploadStatus.Uploaded(fileUrl)) else it
        }
    )
}
