/*
 * A no-argument callback whose two state holders decide whether each capture of the scope's
 * container seeds them or goes to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Снимок ограничений: в первый раз сохраняется как start и end, затем отправляется в канал
class CardLayoutSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : (() -> Unit) {

    override fun invoke() {
    val clone = RawConstraintSet(scope.containerObject.clone())
    // trySend never suspends, so a value the channel cannot accept is dropped and the ignored
    // result is the only sign of it.
    if (start.value != null && end.value != null) {
        channel.trySend(clone)
        return
    }
    start.value = clone
    // end shares start's instance rather than holding a second clone.
    end.value = start.value
}

}
