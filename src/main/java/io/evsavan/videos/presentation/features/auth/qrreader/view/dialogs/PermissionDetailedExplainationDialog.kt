/*
 * Shows a permission-request alert that has no cancel option, runs the supplied callback on OK
 * and, when hasNegativeButton is true, adds a Cancel button that finishes the host activity.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view.dialogs

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.evsavan.videos.R

class PermissionDetailedExplainationDialog(
    private val onPositiveButtonClick: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> },
    private val hasNegativeButton: Boolean = false
) : DialogFragment() {

    companion object {
        /**
         * Tag string for adding or finding this dialog in fragment transactions.
         */
        const val FRAGMENT_TAG = "PermissionDetailedExplainationDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setMessage(R.string.permission_request)
            .setPositiveButton(android.R.string.ok, onPositiveButtonClick)
        if (hasNegativeButton) {
            // Cancelling closes the hosting screen
            builder.setNegativeButton(
                android.R.string.cancel
            ) { _, _ ->
                val hostActivity: FragmentActivity? = activity
                hostActivity?.finish()
            }
        }
        // Turning off cancelable stops back-press and outside-touch dismissal, so the user must
        // press a button.
        return builder
            .setCancelable(false)
            .create()
    }
}
