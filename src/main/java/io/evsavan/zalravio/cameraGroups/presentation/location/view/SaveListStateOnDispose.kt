/*
 * Serves as a DisposableEffect body. Invoking it only returns a result; that result's dispose runs
 * when the effect leaves composition or restarts, and it calls saveListState on the view model.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

private class SaveListStateOnDispose(
    private val viewModel: LocationDetailsViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                viewModel.saveListState()
            }
        }
    }
}
