/*
 * Shows an alert explaining that a permission now has to be granted from system settings. Its
 * single button opens this app's details page in the settings app.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import io.evsavan.videos.R

class PermissionForeverDeniedDialog: DialogFragment() {

    companion object {
        const val FRAGMENT_TAG = "permission_rationale_dialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return AlertDialog.Builder(activity)
            .setMessage(R.string.permission_settings_rationale_text)
            .setPositiveButton(R.string.go_to_app_settings_button) { _, _ ->
                openAppSettings()
            }
            .create()
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            // The package URI makes the settings screen open for this app's own package name.
            it.data = Uri.fromParts("package", requireContext().packageName, null)
            // Starting an intent that no activity can handle would throw, so on a device without
            // this screen the button just does nothing.
            if (it.resolveActivity(requireContext().packageManager) != null)
                startActivity(it)
        }
    }
}
