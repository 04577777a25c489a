/*
 * Satisfies the result type that a lifecycle start/stop effect must return, with a cleanup step
 * that performs no work.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

class ContentStopOrDisposeEffect(
    private val scope: LifecycleStartStopEffectScope
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        // Nothing to release on stop or dispose.
    }
}
