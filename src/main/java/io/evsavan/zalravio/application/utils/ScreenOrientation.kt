package io.evsavan.zalravio.application.utils

/**
 * Orientation a screen asks its activity to lock to; null at the call sites means unlocked.
 */
enum class ScreenOrientation {
    Portrait,
    ReversePortrait,
    Landscape,
    ReverseLandscape;

    val isVertical: Boolean get() = this == Portrait || this == ReversePortrait
}
