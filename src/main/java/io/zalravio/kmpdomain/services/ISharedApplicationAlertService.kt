/*
 * Pairs each present or save call with a Flow whose element type matches that call's parameter,
 * five pairs in all. Shared code passes a payload to a call, and platform code collects the Flow
 * that matches its type.
 */
package io.zalravio.kmpdomain.services

import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.SharedApplicationSnackbar
import io.zalravio.kmpdomain.models.SharedSaveToGalleryPayload
import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import kotlinx.coroutines.flow.Flow

interface ISharedApplicationAlertService {
    /**
     * Whether a collector that starts late still receives earlier payloads depends on the Flow the
     * implementation supplies.
     */
    val onPresentAlert: Flow<SharedApplicationAlert>
    val onPresentActionSheet: Flow<SharedApplicationActionSheet>
    val onPresentSharingDialog: Flow<SharedSharingDialogPayload>
    val onPresentSnackbar: Flow<SharedApplicationSnackbar>
    val onSaveToGallery: Flow<SharedSaveToGalleryPayload>

    fun presentAlert(alert: SharedApplicationAlert)
    fun presentActionSheet(actionSheet: SharedApplicationActionSheet)
    fun presentSharingDialog(payload: SharedSharingDialogPayload)
    fun presentSnackbar(snackbar: SharedApplicationSnackbar)
    fun saveToGallery(payload: SharedSaveToGalleryPayload)

}
