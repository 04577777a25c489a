/*
 * Sends the camera-phone screen to the dashboard, login or camera-details screen by starting
 * activities from the Activity that is attached at the time. Call attachActivity before any
 * navigation and detachActivity afterwards. While nothing is attached, every navigation call
 * starts nothing.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.app.Activity
import android.content.Intent

import io.evsavan.videos.presentation.ZalravioProvider
import io.evsavan.videos.presentation.common.NavigationActivityAttacher
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity

class CameraPhoneNavigatorImpl : CameraPhoneNavigator, NavigationActivityAttacher {
    /**
     * This is the only reference to the host screen, and detachActivity clears it.
     */
    private var activity: Activity? = null

    override fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    override fun detachActivity() {
        activity = null
    }

    override fun openDashboard() {
        val activity = this.activity ?: return
        val intent = Intent(activity, NewDashboardActivity::class.java).also {
            // CLEAR_TOP drops any activities above an existing dashboard in the task, and finish
            // then closes this screen as well.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun openAuth() {
        val activity = this.activity ?: return
        val intent = Intent(activity, AuthActivity::class.java)
        activity?.startActivity(intent)
        activity?.finish()
    }

    override fun openMonitor(cameraId: String) {
        // The intent is built from ZalravioProvider.context rather than the attached Activity.
        // CLEAR_TASK together with NEW_TASK replaces the whole task with the details screen.
        val intent = CameraDetailsActivity.getStartIntent(ZalravioProvider.context, cameraId)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        activity?.startActivity(intent)
    }
}
