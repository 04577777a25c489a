/*
 * Plants ReleaseLogTree in Timber and checks, through Robolectric's ShadowLog, that an info
 * message reaches the Android log exactly once.
 */
package io.evsavan.videos.presentation.application

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ReleaseLogTreeTest {

    @Test
    fun infoMessageIsWrittenToTheLogOnce() {
        val tree = ReleaseLogTree()
        Timber.plant(tree)
        try {
            Timber.i("Camera list loaded")
        } finally {
            // Uprooting in finally keeps the tree from logging in later tests, even when the call
            // throws.
            Timber.uproot(tree)
        }

        assertEquals(1, ShadowLog.getLogs().count { it.msg == "Camera list loaded" })
    }
}
