/*
 * Suspends while a scale state animates from its current value to 1, with each intermediate value
 * written into the state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

// Функция для возврата к масштабу 1
suspend fun animateScaleToOne(scale: MutableFloatState) {
    val currentScale = scale.floatValue
    animate(
        initialValue = currentScale,
        targetValue = 1f
    ) { value, _ -> scale.floatValue = value }
}
