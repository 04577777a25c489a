/*
 * Draws the camera list's top bar menu by calling MenuButtonWithDropdown through the Composer
 * directly. On each run it either skips, or fetches three callbacks from the composition's
 * remembered slots, creating each on first use, and passes them with the current showMenu value
 * and the menu items. ShowMenuAction, HideMenuAction and CameraListMenuClickAction are all built
 * from the one showMenu state, and the last also gets the view model. Group starts and ends must
 * stay balanced, since the composer tracks its slots by group.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

internal class CameraListTopBarActions(
  private val menuButtons: PersistentList<MenuItem>,
  private val showMenu: MutableState<Boolean>,
  private val viewModel: DefaultCameraListViewModel
) : (RowScope, Composer, Int) -> Unit {
  /**
   * Compose calls this with the top bar's row scope; the body does not use the scope.
   */
  override fun invoke(
    contextualTopAppBar: RowScope,
    composer: Composer,
    changed: Int
  ) {
    // Skip recomposition when the inputs are unchanged
    if ((changed and 0x51) == 16 && composer.skipping) {
      // Leaves the previously emitted content in place and moves past this group without running
      // the body.
      composer.skipToGroupEnd()
    } else {
      // Tracing runs only while a trace is being recorded, and the end call below is guarded the
      // same way so start and end stay paired.
      if (isTraceInProgress()) {
        traceEventStart(
            -2068268106, changed, -1,
            "io.evsavan.zalravio.cameraGroups.presentation.camera.view.DefaultCameraListScreen.Content.<anonymous>.<anonymous> (DefaultCameraListScreen.kt:149)")
      }
      // Menu callbacks are remembered so they survive recomposition
      composer.startReplaceableGroup(1744352422)
      // Each callback is created once per group and reused later, so MenuButtonWithDropdown gets
      // stable lambdas and does not recompose for a new instance.
      var onMenuClick = composer.rememberedValue()
      // Composer.Empty marks a slot that was never written, so the callback is built only on first
      // composition. Later runs reuse it, still holding the showMenu and viewModel it was built
      // with.
      if (onMenuClick === Composer.Empty) {
        onMenuClick = ShowMenuAction(showMenu)
        composer.updateRememberedValue(onMenuClick)
      }
      composer.endReplaceableGroup()
      // Read inside this scope so a change to showMenu recomposes this content and opens or closes
      // the dropdown.
      val expanded = showMenu.readShowMenu()
      // Each remembered callback needs its own group key; changing the order or the keys would mix
      // up the cached values.
      composer.startReplaceableGroup(1744352555)
      var onDismiss = composer.rememberedValue()
      if (onDismiss === Composer.Empty) {
        onDismiss = HideMenuAction(showMenu)
        composer.updateRememberedValue(onDismiss)
      }
      composer.endReplaceableGroup()
      // PersistentList is an ImmutableList, so this is only a typed reference for the call.
      val menuItems: ImmutableList<MenuItem> = menuButtons
      composer.startReplaceableGroup(1744352676)
      var onMenuItemClick = composer.rememberedValue()
      if (onMenuItemClick === Composer.Empty) {
        // Closes the menu through the same showMenu the other two callbacks use.
        onMenuItemClick = CameraListMenuClickAction(viewModel, showMenu)
        composer.updateRememberedValue(onMenuItemClick)
      }
      composer.endReplaceableGroup()
      // The remembered values come back untyped, and each slot only ever holds the type written to
      // it just above.
      @Suppress("UNCHECKED_CAST")
      MenuButtonWithDropdown(
          onMenuClick as () -> Unit,
          expanded,
          onDismiss as () -> Unit,
          null,
          menuItems,
          onMenuItemClick as (MenuItem) -> Unit,
          composer,
          221574,
          8)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
