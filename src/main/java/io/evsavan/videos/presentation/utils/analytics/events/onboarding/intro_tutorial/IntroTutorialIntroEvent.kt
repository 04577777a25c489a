/*
 * Sends "tutorial_shown" with type "intro" taken from TutorialType. The event name is shared, so
 * only this type value tells the tutorials apart.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class IntroTutorialIntroEvent : AnalyticsEvent() {

    init {
        setEventName("tutorial_shown")
        addParameter("type", TutorialType.INTRO.type)
    }
}
