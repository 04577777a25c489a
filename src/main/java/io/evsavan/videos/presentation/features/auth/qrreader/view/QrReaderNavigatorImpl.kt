/*
 * Carries out QR reader navigation on the Activity last passed to attachActivity. When none is
 * attached, or after detach clears it, every call does nothing because each Activity call is
 * null-safe.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view

import android.app.Activity
import android.content.Context
import android.content.Intent

import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity

class QrReaderNavigatorImpl(
    private val context: Context
) : QrReaderNavigator {

    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detach() {
        activity = null
    }

    override fun openCameraPhone() {
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the camera phone screen
        // becomes its root. The requested_stream_autostart extra is set to true.
        val intent = Intent(context, CameraphoneActivity::class.java).apply {
            putExtra("requested_stream_autostart", true)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun finishWithResult(resultCode: Int) {
        activity?.setResult(resultCode)
        activity?.finish()
    }
}
