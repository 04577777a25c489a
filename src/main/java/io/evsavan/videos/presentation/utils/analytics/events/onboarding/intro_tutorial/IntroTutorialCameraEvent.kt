/*
 * Sends "tutorial_shown" with type "camera" from TutorialType. The tutorial events share one event
 * name and differ only in this parameter.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class IntroTutorialCameraEvent : AnalyticsEvent() {
    init {
        setEventName("tutorial_shown")
        addParameter("type", TutorialType.CAMERA.type)
    }
}
