/*
 * Reports a tab selection under the code "tab_selected", passing the chosen tab's lowercase name
 * as the "tab" parameter.
 */
package io.evsavan.zalravio.analytics.events.general

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class OnTabChangeEvent(tabType: TabType) : AnalyticsEvent() {

    init {
        addParam("tab", tabType.name)
    }

    override val eventCode: String get() {
        return "tab_selected"
    }

    /**
     * A closed set of tabs, so callers pass one of these objects instead of an arbitrary string.
     */
    sealed class TabType(val name: String) {
        object Camera : TabType("camera")
        object Monitor : TabType("monitor")
        object Settings : TabType("settings")
    }
}
