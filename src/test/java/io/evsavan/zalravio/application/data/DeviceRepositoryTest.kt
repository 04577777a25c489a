/*
 * Runs DeviceRepository on Robolectric with real SharedPrefWrapper preferences. It checks that the
 * device name is built from Build.MANUFACTURER and Build.MODEL on the first call, stored in prefs,
 * and afterwards read back from prefs.
 */
package io.evsavan.zalravio.application.data

import android.os.Build
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapperImpl
import io.evsavan.zalravio.application.utils.sharedPref.SharedPrefWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = SharedPrefWrapper(context)
    private val repository = DeviceRepository(BuildConfigWrapperImpl(context), prefs)

    @Test
    fun deviceNameIsBuiltOnceAndThenReadFromPrefs() {
        val built = "${Build.MANUFACTURER} ${Build.MODEL}"
        assertEquals(built, repository.getDeviceName())
        assertEquals(built, prefs.deviceName)

        // Changing only the stored value changes the result, which shows the name is read from
        // prefs rather than rebuilt.
        prefs.deviceName = "Kitchen phone"
        assertEquals("Kitchen phone", repository.getDeviceName())
    }

    @Test
    fun releaseBuildHasNoBetaSuffix() {
        // For the build under test, buildType returns an empty string.
        assertEquals("", repository.buildType())
    }
}
