/*
 * Sends a share intent for the URL through the activity that is currently attached.
 */
package io.evsavan.videos.presentation.features.sharinglink.view

import android.app.Activity

import io.evsavan.videos.presentation.utils.ShareIntentsUtils

class SharingLinkNavigatorImpl : SharingLinkNavigator {

    /**
     * Set while the fragment's view exists and cleared when the fragment is destroyed.
     */
    private var activity: Activity? = null

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun detach() {
        activity = null
    }

    override fun showSharedCameraScreen(url: String) {
        // Passes the activity as it is, so a share made before attach or after detach passes null.
        ShareIntentsUtils.sendShareTextIntent(activity, url)
    }

}
