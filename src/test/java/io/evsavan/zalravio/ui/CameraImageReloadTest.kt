/*
 * Checks the camera image reload helpers under runTest, whose virtual clock records how long each
 * call waited.
 */
package io.evsavan.zalravio.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CameraImageReloadTest {

    @Test
    fun gridReloadClearsTheImageAndDoublesTheWait() = runTest {
        val delaySec = mutableIntStateOf(2)
        val imageData = mutableStateOf<String?>("snapshot")
        gridCameraImageReload(delaySec, imageData)
        assertNull(imageData.value)
        assertEquals(4, delaySec.intValue)
        // 2000 ms of virtual time matches the value 2 as it was on entry, not the doubled 4.
        assertEquals(2000L, testScheduler.currentTime)
    }

    @Test
    fun listReloadDoublesTheWaitEachTime() = runTest {
        val delaySec = mutableIntStateOf(1)
        listCameraImageReload(delaySec)
        listCameraImageReload(delaySec)
        assertEquals(4, delaySec.intValue)
        // Waits of 1 s and 2 s add up to 3000 ms, while the value doubles from 1 to 2 to 4.
        assertEquals(3000L, testScheduler.currentTime)
    }
}
