/*
 * Analytics event "sharing_edited" whose archive, audio and mode params use the same keys and
 * mappings as CameraSharedEvent.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SharingLinkEditEvent(
    isArchiveEnabled: Boolean,
    isSoundEnabled: Boolean,
    canManage: Boolean
) : AnalyticsEvent() {
    /**
     * The flags are plain constructor parameters, read only here and not kept as properties.
     */
    init {
        addParam("archive", if (isArchiveEnabled) "yes" else "no")
        addParam("audio", if (isSoundEnabled) "yes" else "no")
        addParam("mode", if (canManage) "full" else "view_only")
    }

    override val eventCode = "sharing_edited"
}
