/*
 * Snapshots the constraints built so far in a ConstraintLayout scope into a RawConstraintSet each
 * time it is called. The first call seeds two shared states, and later calls push the snapshot
 * into a channel. The suppressions let it read the scope's internal container object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The container is cloned, so the set keeps the constraints as they stood at this call.
        val newState = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later sets are queued for animation.
        if (start.value == null || end.value == null) {
            start.value = newState
            end.value = start.value
        } else {
            // trySend never suspends, so invoke stays a plain call. If the channel cannot accept
            // the set, the call returns without it.
            channel.trySend(newState)
        }
    }
}
