/*
 * Round-trips a camera name and a start time through FileManager.getArchiveFileName and
 * parseArchiveFileName, and checks how names the format does not fit are read.
 */
package io.evsavan.common.file

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FileManagerArchiveNameTest {
    @Test
    fun archiveNameRoundTripsCameraNameAndMinute() {
        // Seconds and milliseconds are zero, so a time kept to the minute can compare equal after
        // parsing.
        val start = Calendar.getInstance().apply { set(2024, Calendar.FEBRUARY, 1, 10, 30, 0); set(Calendar.MILLISECOND, 0) }
        // The camera name itself contains "__" and must come back whole.
        val name = FileManager.getArchiveFileName("front__door", start.timeInMillis)

        val details = FileManager.parseArchiveFileName(name)

        assertEquals("front__door", details.cameraName)
        assertEquals(start.time, details.timestamp)
    }

    @Test
    fun foreignNamesGiveUnknownCameraOrNoTime() {
        assertEquals("Unknown camera", FileManager.parseArchiveFileName("clip.mp4").cameraName)
        assertNull(FileManager.parseArchiveFileName("door__late__today.mp4").timestamp)
    }
}
