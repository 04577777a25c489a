/*
 * Chooses how to leave the waiting screen once the camera is ready, using the activity held
 * between attachActivity and detach. If that activity is not the task root, it returns RESULT_OK
 * with the camera id to the screen below. Otherwise it opens the camera details screen with the
 * task cleared. Either way it finishes the activity; with nothing attached, the activity calls do
 * nothing.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity

class WaitingCameraNavigatorImpl(private val context: Context) : WaitingCameraNavigator {
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detach() {
        activity = null
    }

    override fun finishActivityAndOpenArchive(camera: Camera) {
        // A null activity also falls to the else branch.
        if (activity != null && !activity!!.isTaskRoot) {
            setResultOfAddingCamera(camera)
        } else {
            openArchiveActivity(camera)
        }
        activity?.finish()
    }

    override fun setResultOfAddingCamera(camera: Camera?) {
        val intent = Intent()
        // The id may be null; the receiver reads it under the key "CameraId".
        intent.putExtra("CameraId", camera?.id)
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    override fun openArchiveActivity(camera: Camera) {
        val intent =
            CameraDetailsActivity.getStartIntent(context, camera.id!!)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
    }
}
