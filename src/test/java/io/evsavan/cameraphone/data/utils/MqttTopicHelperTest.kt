/*
 * Checks that MqttTopicHelper builds each topic from the storage's device id at the moment the
 * topic is read.
 */
package io.evsavan.cameraphone.data.utils

import io.evsavan.cameraphone.data.repository.FakeLocalStorage
import org.junit.Assert.assertEquals
import org.junit.Test

class MqttTopicHelperTest {
    @Test
    fun topicsFollowTheCurrentDeviceId() {
        val storage = FakeLocalStorage(deviceId = "cam-1")
        val topics = MqttTopicHelper(storage)
        assertEquals("/cameras/cam-1/#", topics.cameraRoot)
        assertEquals("/cameras/cam-1/settings/microphone/set", topics.microphoneSet)

        // No new helper is built here, so the changed id must show through the existing one.
        storage.deviceId = "cam-2"
        assertEquals("/cameras/cam-2/settings/eventDetection/motion/set", topics.motionDetectionSet)
        assertEquals("/cameras/cam-2/settings/#", topics.settingsRoot)
    }
}
