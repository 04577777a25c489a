/*
 * Builds the analytics event "camera_shared" from three flags, turning each flag into a string
 * parameter.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraSharedEvent(
    val archive: Boolean,
    val audio: Boolean,
    val canManage: Boolean
) : AnalyticsEvent() {
    init {
        addParam("archive", if (archive) "yes" else "no")
        addParam("audio", if (audio) "yes" else "no")
        // When canManage is true the mode is "full", otherwise it is "view_only", so mode never
        // holds yes/no.
        addParam("mode", if (canManage) "full" else "view_only")
    }

    override val eventCode = "camera_shared"
}
