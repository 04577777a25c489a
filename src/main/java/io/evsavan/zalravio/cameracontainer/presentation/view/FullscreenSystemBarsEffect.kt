/*
 * Effect body that keeps the window's system bars in line with the fullscreen flag of the monitor
 * state. It reads state.value each time it runs, so it applies the current flag.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.State
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.CoroutineScope

internal class FullscreenSystemBarsEffect(private val windowInsetsController: WindowInsetsControllerCompat?, private val state: State<MonitorViewModel.State>) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused and nothing here suspends; the body returns as soon as the bars
     * are updated.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Fullscreen hides system bars; swiping brings them back only transiently, so the video
        // stays uncovered.
        if (state.value.fullscreen)
            windowInsetsController?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                // The behavior is set in the same apply block as hide, so the bars and their swipe
                // behavior change together.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        else {
            // Leaving fullscreen restores the bars and default behavior; a null controller makes
            // both branches no-ops.
            windowInsetsController?.apply {
                show(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            }
        }
    }
}
