/*
 * Reports a tutorial being shown under "tutorial_shown", with the tutorial kind's string as the
 * "type" parameter.
 */
package io.evsavan.zalravio.analytics.events.launch

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class TutorialShowEvent(tutorialType: TutorialType) : AnalyticsEvent() {

    init {
        addParam("type", tutorialType.type)
    }

    override val eventCode: String get() {
        return "tutorial_shown"
    }

    /**
     * Each object fixes the "type" value; for example, Web gives "web".
     */
    sealed class TutorialType(val type: String) {
        object Phone : TutorialType("phone")
        object Camera : TutorialType("camera")
        object Web : TutorialType("web")
    }
}
