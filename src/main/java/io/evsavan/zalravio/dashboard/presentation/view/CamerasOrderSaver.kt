/*
 * An effect result whose only job, at disposal, is to tell the view model to save the cameras
 * order.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

class CamerasOrderSaver(private val viewModel: DashboardViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.saveCamerasOrder()
    }
}
