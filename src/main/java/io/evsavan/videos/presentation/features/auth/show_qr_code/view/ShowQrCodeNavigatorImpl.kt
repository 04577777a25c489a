/*
 * Routes the QR pairing screen to its next destination on behalf of the view model. It works
 * through a fragment that the host attaches and detaches. It chooses between one camera's details
 * screen and the dashboard from the current camera set, then finishes the host activity.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.view

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import io.evsavan.videos.R
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper

class ShowQrCodeNavigatorImpl(
    private val context: Context,
    private val cameraSetState: CameraSetState
) : ShowQrCodeNavigator {
    /**
     * Set by attachFragment and cleared by detach. While it is null, every navigation call does
     * nothing.
     */
    private var fragment: Fragment? = null

    fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun detach() {
        this.fragment = null
    }

    override fun openDashboardActivity() {
        // With exactly one camera, the details screen for that camera opens. With zero cameras, or
        // two or more, the dashboard opens instead.
        if (cameraSetState.current().size == 1) {
            val camera = cameraSetState.current().first()
            // If the single camera has no id, nothing starts and the host activity stays open.
            camera.id?.let {
                startActivity(
                    CameraDetailsActivity.getStartIntent(context, it)
                )
            }
        } else {
            val intent = Intent(context, NewDashboardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    override fun openWaitingFragment() {
        NavigationHelper.navigate(this.fragment, R.id.action_cameraPairQRCodeFragment_to_waitingCameraFragment)
    }

    /**
     * Starts the intent from the attached fragment and then finishes the fragment's activity, so
     * this screen leaves the back stack.
     */
    private fun startActivity(intent: Intent) {
        this.fragment?.startActivity(intent)
        this.fragment?.activity?.finish()
    }
}
