/*
 * Handles the answer to a storage-permission request. A grant starts export of the selected
 * archive, and a denial shows a short toast saying permission was refused.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.widget.Toast

import io.evsavan.zalravio.R

internal class StoragePermissionResult(
    private val viewModel: MonitorViewModel,
    private val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            viewModel.exportSelectedArchive()
        } else {
            // The same context supplies both the localized message and the toast.
            Toast.makeText(
                context,
                context.getString(R.string.monitor_write_storage_permission_denied_toast),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
