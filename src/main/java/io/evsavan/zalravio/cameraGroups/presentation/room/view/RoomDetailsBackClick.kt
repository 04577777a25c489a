/*
 * Wraps the room screen's back-press handling as an object of the function type () -> Unit, so it
 * can be passed wherever a no-argument callback is expected.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

class RoomDetailsBackClick(
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator,
    private val selectionMode: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The State holder itself is passed, not its value, so the callee can read selection mode
        // at the moment of the click.
        contentOnBackClick(viewModel, navigator, selectionMode)
    }
}
