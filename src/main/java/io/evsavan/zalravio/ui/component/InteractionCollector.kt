/*
 * Tracks which presses and drags are in progress. Each Press or drag Start is added to the shared
 * snapshot list and removed again when its own end event arrives, so composables reading the list
 * recompose as gestures begin and end.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionCollector(private val interactions: SnapshotStateList<Interaction>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Release and Cancel carry their original Press, and Stop and Cancel carry their Start, so
        // removal finds that same object. Other interaction types are ignored.
        when (value) {
            is PressInteraction.Press -> interactions.add(value)
            is PressInteraction.Release -> interactions.remove(value.press)
            is PressInteraction.Cancel -> interactions.remove(value.press)
            is DragInteraction.Start -> interactions.add(value)
            is DragInteraction.Stop -> interactions.remove(value.start)
            is DragInteraction.Cancel -> interactions.remove(value.start)
        }
    }
}
