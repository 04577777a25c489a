/*
 * Checks DeviceIdComparatorImpl under Robolectric. It takes this phone's saved device id from
 * shared preferences and the device list in CameramodeSharedState, and decides whether a camera id
 * belongs to the device with that id.
 */
package io.evsavan.videos.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.evsavan.videos.presentation.features.cameraphone.CameramodeSharedState
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdComparatorImplTest {

    private fun device(id: String, cameraId: String) = CameraPhoneDevice(id, cameraId, "phone", "android", null, null, null)

    @Test
    fun onlyTheCameraThisPhoneStreamsAsCountsAsCreatedHere() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("ZalravioPrefs", Context.MODE_PRIVATE)
        // commit writes at once, so the id is stored before the comparator is built.
        prefs.edit().putString("saved_device_id", "device-1").commit()
        // device-1 owns camera-a and device-2 owns camera-b. Only camera-a matches, and an id that
        // is absent from the list gives false.
        CameramodeSharedState.setDevices(listOf(device("device-1", "camera-a"), device("device-2", "camera-b")))

        val comparator = DeviceIdComparatorImpl(prefs)

        assertTrue(comparator.isThisDeviceHasCreatedCamera("camera-a"))
        assertFalse(comparator.isThisDeviceHasCreatedCamera("camera-b"))
        assertFalse(comparator.isThisDeviceHasCreatedCamera("camera-unknown"))
    }
}
