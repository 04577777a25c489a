/*
 * Builds a new CameraPhoneWasDeleteDialog on each call, whose close callback asks the fragment's
 * view model to remove the fragment's camera and update.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import io.evsavan.videos.presentation.features.cameradetails.dialogs.CameraPhoneWasDeleteDialog

internal class CameraPhoneWasDeleteDialogProvider(
    val fragment: CameraDetailsFragment
) : () -> CameraPhoneWasDeleteDialog  {

    override fun invoke() = CameraPhoneWasDeleteDialog().apply {
        onCloseDialog = {
            fragment.viewModel.removeCameraWithUpdate(fragment.cameraId)
        }
    }

}
