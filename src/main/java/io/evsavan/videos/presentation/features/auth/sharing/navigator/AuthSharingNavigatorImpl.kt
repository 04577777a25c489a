/*
 * Starts the camera phone activity from whichever activity is currently attached, so navigation
 * only happens between attachActivity and detachActivity.
 */
package io.evsavan.videos.presentation.features.auth.sharing.navigator

import android.app.Activity
import android.content.Intent
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity

class AuthSharingNavigatorImpl : AuthSharingNavigator {

    private var activity: Activity? = null

    override fun openCameraPhone() {
        // Does nothing when no activity is attached, for example before attachment or after
        // detachActivity.
        if (activity != null) {
            val intent = Intent(activity, CameraphoneActivity::class.java)
            intent.putExtra("requested_stream_autostart", true)
            // These flags start the camera phone activity in a cleared task, and the current
            // activity is then finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detachActivity() {
        this.activity = null
    }
}
