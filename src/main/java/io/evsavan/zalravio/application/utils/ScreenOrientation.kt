/*
 * Four lock orientations, plus a mapper from sensor degrees.
 */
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

    /**
     * The bands don't overlap, so their order doesn't matter: 270 gives Landscape, 90 gives
     * ReverseLandscape, 180 gives ReversePortrait, and 0, 300 or any negative value gives
     * Portrait.
     */
    companion object {
        /**
         * Sensor degrees in the bands the G2 camera container uses.
         */
        fun fromSensorOrientation(orientation: Int): ScreenOrientation = when (orientation) {
            in 250..290 -> Landscape
            in 70..110 -> ReverseLandscape
            in 111..249 -> ReversePortrait
            else -> Portrait
        }
    }
}
