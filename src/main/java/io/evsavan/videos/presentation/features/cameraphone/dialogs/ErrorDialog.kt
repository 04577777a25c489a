/*
 * Shows a message in an alert whose OK button finishes the hosting activity.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.AlertDialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

class ErrorDialog : DialogFragment() {

    companion object {
        fun newInstance(message: String): ErrorDialog = ErrorDialog().apply {
            // The message travels in the arguments bundle, which the fragment framework keeps
            // across recreation. Without arguments the alert shows no message.
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
    }

    private val ARG_MESSAGE = "message"

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(arguments?.getString(ARG_MESSAGE))
        .setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
        .create()
}
