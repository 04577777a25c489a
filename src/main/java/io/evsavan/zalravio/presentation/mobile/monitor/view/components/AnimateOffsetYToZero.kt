/*
 * Suspends while animating the vertical offset state from its current value to 0, storing each
 * frame's value in it.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

suspend fun animateOffsetYToZero(offsetY: MutableFloatState) {
    val currentOffsetY = offsetY.floatValue
    animate(
        initialValue = currentOffsetY,
        targetValue = 0f
    ) { value, _ -> offsetY.floatValue = value }
}
