/*
 * Implements RouterNavigator by launching other screens through an attached Activity and then
 * finishing it. Intents are built from the constructor Context but started through the activity.
 * attachActivity must therefore be called first, and detach clears the reference; while detached,
 * every open method does nothing visible.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity

class RouterNavigatorImpl(
    private val context: Context
) : RouterNavigator {
    /**
     * Set by attachActivity and cleared by detach; all starting and finishing goes through it.
     */
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detach() {
        this.activity = null
    }

    override fun openDashboardActivity() {
        val intent = Intent(context, NewDashboardActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both
        // are set and the back stack is cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
        // Finishing after starting closes the current screen once the new task has been launched.
        activity?.finish()
    }

    override fun openArchiveActivity(camera: Camera?) {
        val id = camera?.id
        // A null camera, or a null or empty id, skips the details screen and only closes the
        // current one.
        if (id.isNullOrEmpty()) {
            activity?.finish()
        } else {
            val intent = CameraDetailsActivity.getStartIntent(context, id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    override fun openAuthActivity() {
        // The intent is built from the activity itself, so nothing at all happens while detached.
        activity?.let {
            val intent = AuthActivity.getStartIntent(it)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.startActivity(intent)
            // Called after startActivity so the fade transition applies to this switch.
            it.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            it.finish()
        }
    }

    override fun openCameraphoneActivity() {
        val cameraPhoneIntent = Intent(context, CameraphoneActivity::class.java)
        // The opened screen receives requested_stream_autostart set to true.
        cameraPhoneIntent.putExtra("requested_stream_autostart", true)
        cameraPhoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(cameraPhoneIntent)
        activity?.finish()
    }

}
