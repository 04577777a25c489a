/*
 * Callback that writes false into the shared showMenu state through writeShowMenu; ShowMenuAction
 * sets the same state to true.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

/**
 * Closes the top bar dropdown menu on dismiss.
 */
internal class HideMenuAction(
  private val showMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showMenu.writeShowMenu(false)
  }
}
