/*
 * Reports one peer-to-peer discovery step for a camera. The Type's value becomes the event name
 * itself, for example CAMERA_FOUND sends "p2p_camera_found", and the id goes under "camera_id".
 */
package io.evsavan.videos.presentation.utils.analytics.events.discovery

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class P2pDiscoveryEvent(
    val type: Type,
    val cameraId: String,
) : AnalyticsEvent() {

    enum class Type(val value: String) {
        STARTED("p2p_discovery_started"),
        CAMERA_FOUND("p2p_camera_found"),
        CAMERA_DISCONNECTED("p2p_camera_disconnected")
    }

    init {
        setEventName(type.value)
        addParameter("camera_id", cameraId)
    }
}
