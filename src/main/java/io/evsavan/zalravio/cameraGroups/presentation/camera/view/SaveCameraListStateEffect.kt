/*
 * Wraps a camera list view model as a disposable-effect body; each invocation ignores its scope
 * and returns SaveCameraListStateOnDispose built from that same view model.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel

internal class SaveCameraListStateEffect(
  private val viewModel: DefaultCameraListViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
      SaveCameraListStateOnDispose(viewModel)
}
