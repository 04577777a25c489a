package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

/**
 * Closes the top bar dropdown menu on dismiss.
 */
internal class DefaultCameraListScreenContent5_3_2_1(
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showMenu.writeShowMenu(false)
  }
}
