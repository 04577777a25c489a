/*
 * Fills in the camera-role settings for the shared role tutorial base class: the CAMERA content
 * type, a camera hint animation, and two navigation action ids, one leading to the mode selector
 * and one to the QR reader. It also logs an analytics event before handing view creation to the
 * base class.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial.camerarole

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment
import io.evsavan.videos.presentation.features.auth.roletutorial.RoleTutorialViewModel
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.ViewerRoleReminderShownEvent

class CameraRoleTutorialFragment : BaseRoleTutorialFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on each view creation, so a recreated view logs the event again.
        ZalravioAnalytics.getInstance().logEvent(ViewerRoleReminderShownEvent())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * CAMERA makes RoleTutorialViewModel use the camera hint keys and the camera shown flag.
     */
    public override fun getContentType(): RoleTutorialViewModel.ContentType {
        return RoleTutorialViewModel.ContentType.CAMERA
    }

    /**
     * Returns a navigation action id toward the mode selector screen.
     */
    public override fun getCallerFragment(): Int {
        return R.id.action_cameraPresentFragment_to_modeSelectorFragment
    }

    public override fun getLottieAnimationResource(): Int {
        return R.raw.lottie_camera_mode_hint
    }

    public override fun getNextFragmentNavigationAction(): Int {
        return R.id.action_cameraPresentFragment_to_qrReaderFragment
    }
}
