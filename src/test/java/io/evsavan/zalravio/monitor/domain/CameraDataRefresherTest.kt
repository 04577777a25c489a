/*
 * Checks that a thrown error while refreshing one camera does not kill the refresher's loop. The
 * `CameraFacade` fake records the camera id given to `refreshCameraState` and then always throws.
 * The test starts the refresher for cam1, waits for that attempt, then switches to cam2 and
 * expects cam2 to be attempted too.
 */
package io.evsavan.zalravio.monitor.domain

import io.evsavan.zalravio.cameraEvents.domain.EventsRefresher
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraDataRefresherTest {

    /**
     * Ids passed to `refreshCameraState`, read from the test thread with a timed `poll`.
     */
    private val refreshed = LinkedBlockingQueue<Any?>()

    @Test
    fun aFailedRefreshDoesNotStopRefreshingOfTheNextCamera() {
        val refresher = CameraDataRefresher(
            fake<CameraFacade> { name, args ->
                // A Result-returning method has a mangled JVM name.
                if (name.startsWith("refreshCameraState")) {
                    // Recorded before throwing, so an attempt is seen even though it always fails.
                    refreshed.add(args[0])
                    throw IllegalStateException("no network")
                }
                null
            },
            fakeByName<ArchiveFacade>(),
            fakeByName<ArchiveFragmentsDataSource>(),
            fakeByName<EventsRefresher>(),
        )

        refresher.start("cam1")
        assertEquals("cam1", refreshed.poll(5, TimeUnit.SECONDS))
        // Gives the refresher time to receive cam1's failure before it is restarted with another
        // camera.
        Thread.sleep(200)
        refresher.start("cam2")
        val next = refreshed.poll(5, TimeUnit.SECONDS)
        // Stopped before asserting so the refresher is shut down even when cam2 never arrives.
        refresher.stop()
        assertEquals("cam2", next)
    }
}
