/*
 * Builds MQTT topic strings for one camera from its device id. Three private maps tie the same key
 * constants to lambdas that take a device id and return a topic. Callers look up a lambda by key
 * and then apply it to the id. Any key missing from a map makes the lookup throw. Video and
 * snapshot topics skip the maps and are built directly.
 */
package io.evsavan.zalravio.cameraControls.data

object MqttTopics {

    const val STATUS = "STATUS"
    const val FEATURES = "FEATURES"
    const val SETTINGS = "SETTINGS"
    const val CAMERA_INFO = "CAMERA_INFO"
    const val FIRMWARE_UPDATE = "FIRMWARE_UPDATE"

    /**
     * All five keys live here. FEATURES and CAMERA_INFO give the same strings as the response map,
     * while SETTINGS listens on plain "/settings". For example, SETTINGS with "cam1" gives
     * "/cameras/cam1/settings".
     */
    private val cameraSubscriptionTopics = mutableMapOf<String, (String) -> String>(
        FEATURES to { deviceId -> "/cameras/$deviceId/features/response" },
        SETTINGS to { deviceId -> "/cameras/$deviceId/settings" },
        CAMERA_INFO to { deviceId -> "/cameras/$deviceId/info/response" },
        FIRMWARE_UPDATE to { deviceId -> "/cameras/$deviceId/firmware/update/response" },
        STATUS to { deviceId -> "/cameras/$deviceId/status" },
    )

    /**
     * Only three keys are present, so asking for STATUS or FIRMWARE_UPDATE here throws.
     */
    private val cameraRefreshTopics = mutableMapOf<String, (String) -> String>(
        FEATURES to { deviceId -> "/cameras/$deviceId/features/refresh" },
        SETTINGS to { deviceId -> "/cameras/$deviceId/settings/refresh" },
        CAMERA_INFO to { deviceId -> "/cameras/$deviceId/info/refresh" },
    )

    private val cameraResponseTopics = mutableMapOf<String, (String) -> String>(
        FEATURES to { deviceId -> "/cameras/$deviceId/features/response" },
        SETTINGS to { deviceId -> "/cameras/$deviceId/settings/response" },
        CAMERA_INFO to { deviceId -> "/cameras/$deviceId/info/response" },
    )

    /**
     * Returns the lambdas themselves, so each must still be applied to a device id.
     */
    fun getAllCameraSubscriptionTopics(): Collection<(String) -> String> = cameraSubscriptionTopics.values

    fun getCameraSubscriptionTopic(key: String): (String) -> String =
        cameraSubscriptionTopics[key] ?: error("Unknown topic")

    fun getCameraRefreshTopic(key: String): (String) -> String =
        cameraRefreshTopics[key] ?: error("Unknown topic")

    fun getCameraResponseTopic(key: String): (String) -> String =
        cameraResponseTopics[key] ?: error("Unknown topic")

    fun getVideosTopic(deviceId: String): String {
        return "/cameras/$deviceId/localStorage/videos/get"
    }

    fun getVideosResponseTopic(deviceId: String): String {
        return "/cameras/$deviceId/localStorage/videos/response"
    }

    fun getSnapshotRequestTopic(deviceId: String): String =
        "/cameras/$deviceId/snapshot/get"

    /**
     * Unlike the videos topic, the snapshot reply topic has no "/response" suffix.
     */
    fun getSnapshotResponseTopic(deviceId: String): String =
        "/cameras/$deviceId/snapshot"
}
