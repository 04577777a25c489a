/*
 * Fills in the monitor-role settings for the shared role tutorial base class: the VIEWER content
 * type, a viewer hint animation, and two navigation action ids, one leading to the mode selector
 * and one to the camera pairing QR code screen. It also logs an analytics event before the base
 * class creates the view.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial.monitorrole

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment
import io.evsavan.videos.presentation.features.auth.roletutorial.RoleTutorialViewModel
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.CameraRoleReminderShownEvent

class MonitorRoleTutorialFragment : BaseRoleTutorialFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on each view creation, so a recreated view logs the event again.
        ZalravioAnalytics.getInstance().logEvent(CameraRoleReminderShownEvent())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    public override fun getContentType(): RoleTutorialViewModel.ContentType {
        // VIEWER makes RoleTutorialViewModel use the viewer hint keys and the viewer shown flag.
        return RoleTutorialViewModel.ContentType.VIEWER
    }

    public override fun getCallerFragment(): Int {
        return R.id.action_monitorPresentFragment_to_modeSelectorFragment
    }

    public override fun getLottieAnimationResource(): Int {
        return R.raw.lottie_viewer_mode_hint
    }

    public override fun getNextFragmentNavigationAction(): Int {
        return R.id.action_monitorPresentFragment_to_cameraPairQRCodeFragment
    }
}
