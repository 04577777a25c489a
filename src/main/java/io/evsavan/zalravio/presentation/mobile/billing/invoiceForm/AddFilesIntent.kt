/*
 * Adds a batch of picked files to the invoice form and starts uploading them. New files are
 * filtered by uri, size and file type, and capped to the free slots. Events are posted before the
 * state update. Uploads start only after the new entries are in state, so later progress, success
 * and failure intents can find them by uri.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<InvoiceFormViewModel.State, InvoiceFormViewModel.Event>.addFiles(
    pickedFiles: List<InvoiceFormViewModel.PickedInvoiceFile>,
    model: InvoiceFormViewModel,
) {
    // At most three files may be attached in total
    val remaining = 3 - state.uploadedFiles.size
    if (remaining <= 0 || pickedFiles.isEmpty()) return

    val existingUris = state.uploadedFiles.map { it.uri }.toSet()
    // Only uris already attached are removed; a repeated uri within pickedFiles itself is kept.
    val newFiles = pickedFiles.filter { it.uri !in existingUris }
    // Files larger than 20 MiB are rejected
    val oversized = newFiles.filter { it.sizeBytes > 20971520L }
    val oversizedSet = oversized.toSet()
    val sizeOk = newFiles.filter { it !in oversizedSet }

    val mapped = sizeOk.mapNotNull { picked ->
        InvoiceFormViewModel.InvoiceFileType.fromFileName(picked.fileName)?.let { type ->
            InvoiceFormViewModel.UploadedInvoiceFile(
                uri = picked.uri,
                fileName = picked.fileName,
                type = type,
            )
        }
    }
    // The first picks in order win: with two files attached, remaining is 1, so of three valid
    // picks only the first is kept.
    val accepted = mapped.take(remaining)

    if (oversized.isNotEmpty()) postSideEffect(InvoiceFormViewModel.Event.FileTooLarge)
    if (accepted.size < sizeOk.size) {
        postSideEffect(InvoiceFormViewModel.Event.InvalidFileFormat)
    }
    reduce { state.copy(uploadedFiles = state.uploadedFiles + accepted) }

    accepted.forEach { file -> model.startFileUpload(file) }
}
