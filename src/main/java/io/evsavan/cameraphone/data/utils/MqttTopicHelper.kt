/*
 * Builds the MQTT topic strings for this device. Each property reads deviceId from the injected
 * LocalStorageDataSource on every access and places it under /cameras/<id>/, so a change to the
 * stored id shows up in the next topic read without rebuilding the helper. The two roots end in
 * the MQTT multi-level wildcard #, which MQTT allows only in subscriptions. The rest name single
 * topics.
 */
package io.evsavan.cameraphone.data.utils

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource

import javax.inject.Inject

class MqttTopicHelper @Inject constructor(private val storageDataSource: LocalStorageDataSource) {
    /**
     * The # matches the device prefix and every deeper level, so a subscription here also receives
     * everything settingsRoot and the exact topics below would match.
     */
    val cameraRoot: String
        get() = "/cameras/${storageDataSource.deviceId}/#"

    val settingsRoot: String
        get() = "/cameras/${storageDataSource.deviceId}/settings/#"

    val featuresRefresh: String
        get() = "/cameras/${storageDataSource.deviceId}/features/refresh"

    val settingsRefresh: String
        get() = "/cameras/${storageDataSource.deviceId}/settings/refresh"

    /**
     * This is an exact topic with no wildcard; unlike settingsRoot it does not match deeper levels
     * such as settings/video/set.
     */
    val settings: String
        get() = "/cameras/${storageDataSource.deviceId}/settings"

    val microphoneSet: String
        get() = "/cameras/${storageDataSource.deviceId}/settings/microphone/set"

    val motionDetectionSet: String
        get() = "/cameras/${storageDataSource.deviceId}/settings/eventDetection/motion/set"

    val videoSet: String
        get() = "/cameras/${storageDataSource.deviceId}/settings/video/set"

    val torchSet: String
        get() = "/cameras/${storageDataSource.deviceId}/settings/torch/set"

    val eventStart: String
        get() = "/cameras/${storageDataSource.deviceId}/event/start"

    val eventEnd: String
        get() = "/cameras/${storageDataSource.deviceId}/event/end"

    val status: String
        get() = "/cameras/${storageDataSource.deviceId}/status"

    val time: String
        get() = "/cameras/${storageDataSource.deviceId}/time"

    val restart: String
        get() = "/cameras/${storageDataSource.deviceId}/restart"

    val snapshotGet: String
        get() = "/cameras/${storageDataSource.deviceId}/snapshot/get"

    val snapshot: String
        get() = "/cameras/${storageDataSource.deviceId}/snapshot"

    val audioPlay: String
        get() = "/cameras/${storageDataSource.deviceId}/audio/play"

    /**
     * This topic sits one level below audioPlay, so a subscription to cameraRoot receives both.
     */
    val audioPlayResponse: String
        get() = "/cameras/${storageDataSource.deviceId}/audio/play/response"

    val streamingMode: String
        get() = "/cameras/${storageDataSource.deviceId}/streamingMode"

    val startLive: String
        get() = "/cameras/${storageDataSource.deviceId}/startLive"

    val stopLive: String
        get() = "/cameras/${storageDataSource.deviceId}/stopLive"
}
