/*
 * Lets any code ask for alerts, action sheets, snackbars, sharing dialogs and gallery saves
 * without holding a reference to the UI. Each request method emits its payload into a private
 * shared flow, and the UI side collects the matching read-only public flow. Emission runs in a
 * coroutine on the service's own scope, so callers return at once and never suspend.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.SharedApplicationSnackbar
import io.zalravio.kmpdomain.models.SharedSaveToGalleryPayload
import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import io.zalravio.kmpdomain.services.ISharedApplicationAlertService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SharedApplicationAlertService : ISharedApplicationAlertService {
    /**
     * SupervisorJob keeps one failed emission coroutine from cancelling the scope, so later
     * requests can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * A MutableSharedFlow built with defaults has no replay and no buffer: an alert emitted while
     * nothing collects is dropped, and emit suspends until every current collector has taken it.
     */
    private val _onPresentAlert = MutableSharedFlow<SharedApplicationAlert>()
    /**
     * asSharedFlow exposes a read-only view, so collectors cannot emit into it.
     */
    override val onPresentAlert: Flow<SharedApplicationAlert> = _onPresentAlert.asSharedFlow()
    override fun presentAlert(alert: SharedApplicationAlert) {
        // Launching keeps presentAlert non-suspending; the caller does not wait for collectors to
        // receive the alert.
        scope.launch(Dispatchers.IO) {
            _onPresentAlert.emit(alert)
        }
    }

    private val _onPresentActionSheet = MutableSharedFlow<SharedApplicationActionSheet>()
    override val onPresentActionSheet: Flow<SharedApplicationActionSheet> =
        _onPresentActionSheet.asSharedFlow()

    /**
     * Works the same as presentAlert, but with its own flow, so each payload reaches only action
     * sheet collectors.
     */
    override fun presentActionSheet(actionSheet: SharedApplicationActionSheet) {
        scope.launch(Dispatchers.IO) {
            _onPresentActionSheet.emit(actionSheet)
        }
    }

    private val _onPresentSnackbar = MutableSharedFlow<SharedApplicationSnackbar>()
    override val onPresentSnackbar: Flow<SharedApplicationSnackbar> = _onPresentSnackbar.asSharedFlow()
    override fun presentSnackbar(snackbar: SharedApplicationSnackbar) {
        scope.launch(Dispatchers.IO) {
            _onPresentSnackbar.emit(snackbar)
        }
    }

    private val _onPresentSharingDialog = MutableSharedFlow<SharedSharingDialogPayload>()
    override val onPresentSharingDialog: Flow<SharedSharingDialogPayload> = _onPresentSharingDialog.asSharedFlow()
    override fun presentSharingDialog(payload: SharedSharingDialogPayload) {
        scope.launch(Dispatchers.IO) {
            _onPresentSharingDialog.emit(payload)
        }
    }

    private val _onSaveToGallery = MutableSharedFlow<SharedSaveToGalleryPayload>()
    override val onSaveToGallery: Flow<SharedSaveToGalleryPayload> = _onSaveToGallery.asSharedFlow()
    override fun saveToGallery(payload: SharedSaveToGalleryPayload) {
        scope.launch(Dispatchers.IO) {
            _onSaveToGallery.emit(payload)
        }
    }
}
