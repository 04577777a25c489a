/*
 * Suspends while animating a Y offset state from its current value back to zero, writing each
 * frame's value into that state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

internal suspend fun animatePlayersOffsetY(offsetY: MutableFloatState) {
    animate(
        initialValue = offsetY.floatValue,
        targetValue = 0f,
    ) { value, _ ->
        offsetY.floatValue = value
    }
}
