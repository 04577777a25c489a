/*
 * Turns one tap on a slider track into a value, then reports it at once as a finished change.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

// Maps the press position to a 0..1 fraction of the track between the thumb radii.
internal suspend fun PressGestureScope.onThumbPress(
    offset: Offset,
    thumbRadiusPx: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    sliderWidth: MutableFloatState,
) {
    // Taps inside the thumb-radius margins snap to the track ends, so the value stays within 0..1.
    val clamped = offset.x.coerceIn(
        minimumValue = thumbRadiusPx,
        maximumValue = sliderWidth.floatValue - thumbRadiusPx,
    )
    // For example, with width 200 and radius 10, a press at x=110 gives (110-10)/180 ≈ 0.56.
    val value = (clamped - thumbRadiusPx) / (sliderWidth.floatValue - 2f * thumbRadiusPx)
    onValueChange(value)
    onValueChangeFinished()
}
