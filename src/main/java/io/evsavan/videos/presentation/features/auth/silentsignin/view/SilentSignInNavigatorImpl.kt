/*
 * Turns sign-in outcomes into activity starts from whichever activity is attached. attachActivity
 * must come before any navigation call, and detachActivity turns later calls into no-ops. Going to
 * the router or the intro screen also finishes the attached activity, while opening the store page
 * leaves it running.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroActivity
import io.evsavan.videos.presentation.features.router.view.RouterActivity

/**
 * Navigates from the attached activity; calls while no activity is attached are dropped.
 */
class SilentSignInNavigatorImpl : SilentSignInNavigator {

    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detachActivity() {
        activity = null
    }

    override fun openPlayMarket() {
        // Copying the property into a local keeps the null check valid for the whole body.
        val activity = activity ?: return
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
        )
    }

    /**
     * Without a camera id the router starts with no camera requested.
     */
    override fun openRouterActivity(cameraId: String?) {
        val activity = activity ?: return
        val intent = Intent(activity, RouterActivity::class.java)
        if (cameraId != null) {
            // The key "CameraId" must match the one the receiving side reads.
            intent.putExtra("CameraId", cameraId)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    override fun showIntroScreen() {
        val activity = activity ?: return
        activity.startActivity(IntroActivity.getStartIntent(activity))
        activity.finish()
    }
}
