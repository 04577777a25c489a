/*
 * Checks that the intent from CameraphonePairingFragment.newIntent points to an activity the app
 * declares, and that it asks that activity to open on the MOBILE_MONITOR start destination.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.devicePairing.view.DevicePairingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraphonePairingFragmentTest {

    @Test
    fun newIntentOpensThePairingActivityOnThisScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = CameraphonePairingFragment.newIntent(context, "camera")
        // resolveActivity returns null when no declared activity matches the intent, so this fails
        // if the target is missing from the manifest.
        assertNotNull(context.packageManager.resolveActivity(intent, 0))
        assertEquals(
            DevicePairingActivity.StartDestination.MOBILE_MONITOR.name,
            intent.getStringExtra(DevicePairingActivity.START_DESTINATION_KEY)
        )
    }
}
