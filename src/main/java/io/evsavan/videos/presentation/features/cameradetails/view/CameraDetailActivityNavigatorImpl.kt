/*
 * Carries out camera-details navigation by starting activities and showing a bottom sheet from
 * whichever Activity is currently attached. attachActivity and detachActivity set and clear one
 * nullable reference, and every route acts only through it, so a call made while nothing is
 * attached starts nothing. Four routes finish the current screen after starting the next one. The
 * dashboard, sign-in and auth routes also reset the task, while the add-camera route waits for a
 * result instead.
 */
package io.evsavan.videos.presentation.features.cameradetails.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.auth.silentsignin.view.SilentSignInActivity
import io.evsavan.videos.presentation.features.bottomfragments.feedback.FeedbackFormBottomFragment
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity

class CameraDetailActivityNavigatorImpl(private val context: Context) : CameraDetailActivityNavigator {

    /**
     * Host screen for every route; attach it when the screen starts and detach it when the screen
     * goes away, so a finished Activity is not held here.
     */
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detachActivity() {
        this.activity = null
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the current task so the dashboard becomes its only screen
     * and Back cannot return here; the Intent is built from the stored context even when nothing
     * is attached, but is then never started.
     */
    override fun goToDashboardActivity() {
        Intent(context, NewDashboardActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity?.startActivity(this)
            activity?.finish()
        }
    }

    /**
     * Finishing right after the start drops this screen from the back stack, so Back from the
     * camera phone screen skips it.
     */
    override fun goToCameraphoneActivity() {
        Intent(context, CameraphoneActivity::class.java).apply {
            activity?.startActivity(this)
            activity?.finish()
        }
    }

    override fun startAddNewCameraActivity() {
        activity?.let {
            val intent = AuthActivity.getStartIntent(it).apply {
                putExtra("extra_add_camera", true)
            }
            // The outcome returns to the attached activity's onActivityResult under
            // AUTH_REQUEST_CODE, so that activity must check for 701 to handle it.
            it.startActivityForResult(intent, AUTH_REQUEST_CODE)
        }
    }

    override fun goToSighInActivity() {
        activity?.let {
            Intent(context, SilentSignInActivity::class.java).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK, so both are added.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.startActivity(this)
                it.finish()
            }
        }
    }

    override fun goToAuthActivity() {
        activity?.let {
            AuthActivity.getStartIntent(it).apply {
                // Same task reset as the sign-in route, so the auth screen opens as the only
                // screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.startActivity(this)
                it.finish()
            }
        }
    }

    override fun showFeedbackForm() {
        activity?.let {
            val feedbackFormFragment = FeedbackFormBottomFragment.newInstance()
            // The attached activity must be an AppCompatActivity, or this cast throws
            // ClassCastException; the tag lets the fragment manager find the sheet again later.
            feedbackFormFragment.show(
                (it as AppCompatActivity).supportFragmentManager,
                "FeedbackFormBottomFragment"
            )
        }
    }

    companion object {
        private const val AUTH_REQUEST_CODE = 701
    }
}
