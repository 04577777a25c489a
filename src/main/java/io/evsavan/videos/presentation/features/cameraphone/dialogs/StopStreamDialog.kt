/*
 * Asks the user to confirm stopping the camera phone stream. onCreateDialog builds an alert with a
 * grey message, a Stop button that posts an empty result under REQUEST_KEY and a Cancel button
 * that only closes it. onStart then recolors both buttons once the dialog is showing.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import io.evsavan.videos.R

class StopStreamDialog : DialogFragment() {

    companion object {
        /**
         * The stop button posts this fragment result, which reaches the screen also after the
         * dialog was recreated, for example by a rotation.
         */
        const val REQUEST_KEY = "stop_stream_dialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val builder = AlertDialog.Builder(context)
        val text = resources.getString(R.string.want_to_stop_camera_phone_stream_discription)
        val spannableString = SpannableString(text);
        // The span covers the whole message, from index 0 to its length, and flag 0 sets no
        // special span flags.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_600)), 0, text.length, 0)
        return builder
            .setTitle(resources.getString(R.string.want_to_stop_camera_phone_stream))
            .setMessage(spannableString)
            .setPositiveButton(resources.getString(R.string.stop)) { _, _ -> setFragmentResult(REQUEST_KEY, Bundle()) }
            .setNegativeButton(resources.getString(R.string.cancel_button), null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        val dialog = dialog as AlertDialog?
        val positiveButton: Button = dialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light))
        val negativeButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.grey_600))
    }
}
