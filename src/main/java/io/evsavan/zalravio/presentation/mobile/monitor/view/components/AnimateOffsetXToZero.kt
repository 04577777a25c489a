/*
 * Suspends while animating a float state from its current value to 0, writing every frame back
 * into it.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

suspend fun animateOffsetXToZero(offsetX: MutableFloatState) {
    val currentOffsetX = offsetX.floatValue
    animate(
        initialValue = currentOffsetX,
        targetValue = 0f
    ) { value, _ -> offsetX.floatValue = value }
}
