/*
 * Keeps per-screen copies of the three bottom sheet layout flags, using the back stack size to
 * tell whether the top screen was just pushed or was returned to. On a push it records the current
 * flag values under the new top screen. Otherwise it writes back the values stored for that
 * screen. It then reports the new stack size through the callback. An empty stack or a hidden top
 * screen wipes all stored values and resets the size to zero.
 */
package io.evsavan.zalravio.start.presentation.view

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.core.screen.Screen
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.HiddenBottomSheetScreen

class BottomSheetSettingsSync(
    private val bottomSheetNavigator: BottomSheetNavigator,
    private val backStackSize: Int,
    private val updateBackStackSize: (Int) -> Unit,
    private val screensSettings: MutableMap<Screen, Map<String, Any>>,
    private val showDragHandle: MutableState<Boolean>,
    private val forceMaxHeight: MutableState<Boolean>,
    private val fullscreen: MutableState<Boolean>
) {
    /**
     * backStackSize is the count seen on the previous run. For example, if it was 1 and items now
     * holds 2, that is a push and the flags are saved; a later pop back to 1 restores, because 1 >
     * 1 is false.
     */
    suspend operator fun invoke() {
        val items = bottomSheetNavigator.items
        val currentScreen = bottomSheetNavigator.lastItemOrNull

        if (currentScreen == null) {
            // Reset everything when no screen is active
            updateBackStackSize(0)
            screensSettings.clear()
            return
        }

        val isHiddenScreen = currentScreen is HiddenBottomSheetScreen

        if (isHiddenScreen) {
            // Reset for hidden screens
            updateBackStackSize(0)
            screensSettings.clear()
            return
        }

        // Handle settings persistence
        when {
            items.size > backStackSize -> {
                // New screen opened - save current settings
                saveCurrentSettings(currentScreen)
            }
            else -> {
                // Screen changed in backstack - restore saved settings
                restoreSettings(currentScreen)
            }
        }

        updateBackStackSize(items.size)
    }

    private fun saveCurrentSettings(screen: Screen) {
        screensSettings[screen] = mapOf(
            ShowDragHandleKey to showDragHandle.value,
            ForceMaxHeightKey to forceMaxHeight.value,
            FullscreenKey to fullscreen.value
        )
    }

    private fun restoreSettings(screen: Screen) {
        // A screen with no saved entry leaves all three flags as they are.
        screensSettings[screen]?.let { settings ->
            settings[ShowDragHandleKey]?.let { showDragHandle.value = it as Boolean }
            settings[ForceMaxHeightKey]?.let { forceMaxHeight.value = it as Boolean }
            settings[FullscreenKey]?.let { fullscreen.value = it as Boolean }
        }
    }

    companion object {
        private const val ShowDragHandleKey: String = "showDragHandle"
        private const val ForceMaxHeightKey: String = "forceMaxHeight"
        private const val FullscreenKey: String = "fullscreen"
    }
}
