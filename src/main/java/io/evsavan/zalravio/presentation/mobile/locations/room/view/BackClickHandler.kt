/*
 * Back-click callback that hands its view model, navigator and state holder to onBackClick.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel

private class BackClickHandler(
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator,
    private val state: State<RoomDetailsViewModel.State>,
) : () -> Unit {

    override fun invoke() {
        onBackClick(viewModel = viewModel, navigator = navigator, state = state)
    }
}
