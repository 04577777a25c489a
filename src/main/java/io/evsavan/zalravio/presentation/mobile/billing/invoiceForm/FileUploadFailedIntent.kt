/*
 * Removes the entry whose uri failed, which frees its slot for a later addFiles, then posts
 * FileUploadFailed.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import android.net.Uri
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.onFileUploadFailed(uri: Uri) {
    reduce { state.copy(uploadedFiles = state.uploadedFiles.filter { it.uri != uri }) }
    postSideEffect(InvoiceFormViewModel.Event.FileUploadFailed)
}
