package io.evsavan.onvifcamera

/**
 * One device that answered a WS-Discovery probe: its endpoint id, and the space-separated Types,
 * Scopes and XAddrs of its ProbeMatch split into lists.
 */
data class DiscoveredOnvifDevice(
    val id: String,
    val types: List<String>,
    val scopes: List<String>,
    val addresses: List<String>,
)
