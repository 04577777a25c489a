/*
 * Enumerates the main screen kinds that can be saved and restored, plus UNKNOWN.
 */
package io.evsavan.zalravio.main.domain.model

enum class ScreenType {
    CAMERA,
    MONITOR,
    SETTINGS,
    DASHBOARD,
    EVENT_FEED,
    AI_AGENT,
    VIDEO_WALL,
    UNKNOWN
}
