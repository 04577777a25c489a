/*
 * Defines the two camera protocols and exposes their names as an immutable list in declaration
 * order.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

enum class Protocol {
    ONVIF, RTSP;
    companion object {
        val names: ImmutableList<String> = entries.map { it.name }.toImmutableList()
    }
}
