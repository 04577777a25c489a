/*
 * Alert dialog reporting that a camera was deleted, with one OK button that only dismisses it. The
 * host's onCloseDialog runs when the fragment is destroyed.
 */
package io.evsavan.videos.presentation.features.cameradetails.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import io.evsavan.videos.R

class CameraPhoneWasDeleteDialog : DialogFragment() {

    /**
     * Not kept in saved state, so a recreated dialog falls back to this no-op.
     */
    var onCloseDialog: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(R.string.camera_was_delete))
            .setMessage(resources.getString(R.string.camera_was_delete_discription))
            .setPositiveButton(resources.getString(R.string.ok), null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Buttons exist only once the dialog is shown, so the color is applied in onStart.
        val dialog = dialog as AlertDialog
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_600))
    }

    override fun onDestroy() {
        super.onDestroy()
        onCloseDialog()
    }
}
