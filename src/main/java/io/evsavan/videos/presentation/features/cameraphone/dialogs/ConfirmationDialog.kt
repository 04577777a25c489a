package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.AlertDialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import io.evsavan.videos.R

class ConfirmationDialog(
    private val onPositiveButtonClick: () -> Unit = {},
) : DialogFragment() {

    companion object {
        const val FRAGMENT_TAG = "confirmation_dialog"
    }

    /**
     * The callback lives in a constructor parameter, so a dialog the system recreates through the
     * no-argument path has an empty callback.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(R.string.permission_request)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            onPositiveButtonClick()
        }
        .setNegativeButton(android.R.string.cancel) { _, _ ->
            parentFragment?.activity?.finish()
        }
        .create()
}
