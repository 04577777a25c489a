/*
 * Confirmation dialog for deleting a sharing link; OK runs the caller's listener and Cancel only
 * dismisses, with a no-op listener when none is given.
 */
package io.evsavan.videos.presentation.features.sharinglink.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import io.evsavan.videos.R

/**
 * The listener travels through the constructor, so an instance built without one gets the default
 * and OK then does nothing.
 */
class DeleteLinkConfirmationDialog(private val okListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }) : DialogFragment() {

    public override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return AlertDialog.Builder(activity as Context)
            .setMessage(R.string.sharing_link_delete_confirmation)
            .setPositiveButton(android.R.string.ok, okListener)
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        /**
         * Tag under which the dialog is added to the fragment manager.
         */
        const val FRAGMENT_TAG = "delete_link_confirmation_dialog"
    }
}
