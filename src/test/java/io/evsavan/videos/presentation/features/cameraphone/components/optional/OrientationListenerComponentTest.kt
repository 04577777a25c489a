/*
 * Checks that OrientationListenerComponent publishes -1 in its event flow when its listener is
 * told ORIENTATION_UNKNOWN, the value Android reports for a device lying flat.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.optional

import android.view.OrientationEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrientationListenerComponentTest {

    @Test
    fun aPhoneLyingFlatPublishesNoOrientation() {
        val context = RuntimeEnvironment.getApplication()
        val component = OrientationListenerComponent(context)

        // OrientationListener is an inner class, so it is created on this component and writes to
        // this component's flow.
        component.OrientationListener(context)
            .onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN)

        assertEquals(-1, component.eventFlow().value)
    }
}
