/*
 * Closes the dialog on click and does nothing else, shared as a single object.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
