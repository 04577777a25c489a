/*
 * Callback that sets the shared showMenu state to true; HideMenuAction resets the same state.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

/**
 * Opens the top bar dropdown menu.
 */
internal class ShowMenuAction(
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showMenu.writeShowMenu(true)
  }
}
