/*
 * An effect result that does nothing until disposal, when it asks the view model to save the
 * current cameras list type.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

class CamerasListTypeSaver(private val viewModel: DashboardViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.saveCamerasListType()
    }
}
