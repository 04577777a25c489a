/*
 * Suspends while animating a scale state from its current value back to 1, writing each frame's
 * value into that state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState

internal suspend fun animatePlayersScaleToOne(scale: MutableFloatState) {
    animate(
        initialValue = scale.floatValue,
        targetValue = 1f,
    ) { value, _ ->
        scale.floatValue = value
    }
}
