/*
 * Suspends while animating an X offset state from its current value back to zero, writing each
 * frame's value into that state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

internal suspend fun animatePlayersOffsetX(offsetX: MutableFloatState) {
    animate(
        initialValue = offsetX.floatValue,
        targetValue = 0f,
    ) { value, _ ->
        offsetX.floatValue = value
    }
}
