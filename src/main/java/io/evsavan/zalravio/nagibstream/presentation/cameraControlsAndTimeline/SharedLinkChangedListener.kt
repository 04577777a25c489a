/*
 * Forwards each shared link change, including null, to the fragment's onSharedLinkChanged.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import kotlin.jvm.functions.Function1

private class SharedLinkChangedListener(private val fragment: CameraControllingAndTimelineFragment) :
    Function1<CameraSharedLink?, Unit> {
    /**
     * Nothing is filtered here, so null handling is left to the fragment.
     */
    override fun invoke(it: CameraSharedLink?) {
        fragment.onSharedLinkChanged(it)
    }
}
