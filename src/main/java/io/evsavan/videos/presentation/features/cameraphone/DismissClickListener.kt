package io.evsavan.videos.presentation.features.cameraphone

import android.content.DialogInterface

/**
 * Shared stateless listener that only closes the dialog it was attached to.
 */
object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface, p1: Int) {
        p0.dismiss()
    }
}
