/*
 * Bridges a lifecycle start/stop effect to the monitor view model: when the lifecycle stops or the
 * effect leaves composition, Compose calls runStopOrDisposeEffect, which forwards to onStop.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import io.evsavan.zalravio.presentation.tv.monitor.viewModel.MonitorViewModel

public class ContentOnStopOrDispose(
    private val scope: LifecycleStartStopEffectScope,
    private val viewModel: MonitorViewModel
) : LifecycleStopOrDisposeEffectResult {
  public override fun runStopOrDisposeEffect() {
    viewModel.onStop()
  }
}
