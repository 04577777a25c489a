/*
 * Replaces the pending initial destination event in state with a consumed one, so it is not
 * delivered again.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import de.palm.composestateevents.consumed
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<MonitorSettingsViewModel.State, *>.consumeInitialDestinationEvent() {
    reduce {
        state.copy(initialDestinationEvent = consumed())
    }
}
