/*
 * Draws one row of a lazy timezone list: the index picks the item, the screen renders it against
 * the current filtered list, and a tap saves the item's code to the view model and then pops the
 * navigator.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraControls.model.TimezoneUi
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

private class TimezoneItemContent(
    private val items: List<TimezoneUi>,
    private val screen: CameraControlsTimezoneScreen,
    private val timezoneState: State<CameraControlsViewModel.State>,
    private val viewModel: CameraControlsViewModel,
    private val navigator: Navigator,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items.
        val item = items[index]
        // Reading the state value here makes the row recompose when the filtered list changes.
        val state = timezoneState.value
        val filteredTimezones = state.filteredTimezones
        val timezoneScreen = screen
        val value = navigator
        val onTimezoneSelected = viewModel
        timezoneScreen.ListItem(
            timezone = item,
            index = index,
            timezones = filteredTimezones,
            onTimezoneSelected = remember<() -> Unit>(item) {
                {
                    // The callback is remembered per item, so it is rebuilt when the row shows a
                    // different item.
                    onTimezoneSelected.updateTimezone(item.code)
                    value.pop()
                }
            }
        )
    }
}
