/*
 * Checks MqttTopics. Each topic builder takes a kind and returns a function from device id to a
 * path under /cameras/<id>/, with refresh and response suffixes as needed. A kind with no refresh
 * topic throws IllegalStateException, and Status.finalStatuses holds exactly ok and error.
 */
package io.evsavan.zalravio.cameraControls.data

import org.junit.Assert.assertEquals
import org.junit.Test

class MqttTopicsTest {

    @Test
    fun `topics are built per device and per kind`() {
        assertEquals("/cameras/d1/settings", MqttTopics.getCameraSubscriptionTopic(MqttTopics.SETTINGS)("d1"))
        assertEquals("/cameras/d1/settings/refresh", MqttTopics.getCameraRefreshTopic(MqttTopics.SETTINGS)("d1"))
        assertEquals("/cameras/d1/info/response", MqttTopics.getCameraResponseTopic(MqttTopics.CAMERA_INFO)("d1"))
        assertEquals("/cameras/d1/localStorage/videos/response", MqttTopics.getVideosResponseTopic("d1"))
        assertEquals("/cameras/d1/snapshot/get", MqttTopics.getSnapshotRequestTopic("d1"))
    }

    @Test(expected = IllegalStateException::class)
    fun `a kind without a refresh topic is refused`() {
        // The refusal happens when the builder is asked for, before any device id is supplied.
        MqttTopics.getCameraRefreshTopic(MqttTopics.STATUS)
    }

    @Test
    fun `only ok and error end a command`() {
        assertEquals(setOf(Status.ok, Status.error), Status.finalStatuses)
    }
}
