/*
 * Reports three stages of premium activation from camera mode to the analytics singleton: request,
 * completion and failure. Each method sends a ChangeTierEvent that differs only in its type,
 * always with referer CAMERA_MODE and tier FREE_PREIUM.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.view

import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationAnalythics
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.ChangeTierEvent

class CameraPhonePremiumActivationAnalythicsImpl : CameraPhonePremiumActivationAnalythics {

    /**
     * The view model sends this when activation completes, just before it marks activation as
     * done.
     */
    override fun logSuccessPremium() {
        ZalravioAnalytics.getInstance().logEvent(
            ChangeTierEvent(
                ChangeTierEvent.Type.COMPLETE,
                ChangeTierEvent.Referer.CAMERA_MODE,
                ChangeTierEvent.Tier.FREE_PREIUM
            )
        )
    }

    override fun logFailurePremium() {
        ZalravioAnalytics.getInstance().logEvent(
            ChangeTierEvent(
                ChangeTierEvent.Type.FAIL,
                ChangeTierEvent.Referer.CAMERA_MODE,
                ChangeTierEvent.Tier.FREE_PREIUM
            )
        )
    }

    /**
     * The view model calls this from its initializer, so it fires once for each view model built.
     */
    override fun logOpeningPremiumChange() {
        ZalravioAnalytics.getInstance().logEvent(
            ChangeTierEvent(
                ChangeTierEvent.Type.REQUEST,
                ChangeTierEvent.Referer.CAMERA_MODE,
                ChangeTierEvent.Tier.FREE_PREIUM
            )
        )
    }
}
