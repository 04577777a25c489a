/*
 * Names the layout categories a window can fall into, each carrying its size in dp. Because the
 * hierarchy is sealed, a when over WindowType can be exhaustive.
 */
package io.evsavan.common.ui

import androidx.compose.ui.unit.DpSize

sealed class WindowType(
    open val dpSize: DpSize
) {
    /**
     * Nested sealed class, so one is-check matches all three portrait-phone sizes, as isPhone
     * does.
     */
    sealed class PhonePortrait(override val dpSize: DpSize) : WindowType(dpSize) {
        data class Compact(override val dpSize: DpSize) : PhonePortrait(dpSize)
        data class Medium(override val dpSize: DpSize) : PhonePortrait(dpSize)
        data class Standard(override val dpSize: DpSize) : PhonePortrait(dpSize)
    }
    data class PhoneLandscape(override val dpSize: DpSize) : WindowType(dpSize)
    data class TabletPortrait(override val dpSize: DpSize) : WindowType(dpSize)
    data class TabletLandscape(override val dpSize: DpSize) : WindowType(dpSize)
}
