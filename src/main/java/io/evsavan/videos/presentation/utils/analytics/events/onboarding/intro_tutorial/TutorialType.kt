/*
 * Holds the type strings sent as the "type" parameter of tutorial_shown events.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial

enum class TutorialType(val type: String) {
    INTRO("intro"),
    CAMERA("camera"),
    PHONE("phone"),
    WEB("web")
}
