/*
 * Shows a one-button alert saying the microphone is unavailable, whose OK button only closes it;
 * callers create it with newInstance and show it under DIALOG_TAG.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import io.evsavan.videos.R

class MicrophoneUnavailableDialog : DialogFragment() {

    companion object {
        const val DIALOG_TAG: String = "microphone_unavailable_dialog"
        fun newInstance() = MicrophoneUnavailableDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // The builder uses the host activity, so the fragment must be attached when the dialog is
        // built.
        return AlertDialog.Builder(activity)
            .setMessage(R.string.microphone_unavailable_description)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                dismiss()
            }
            .create()
    }
}
