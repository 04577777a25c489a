/*
 * A callback that makes ConstraintMeasurePolicy measure again by changing the state it reads
 * during measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Запрашивает повторное измерение и помечает набор ограничений как изменённый
class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : (() -> Unit) {

    override fun invoke() {
    // Flipping the value instead of setting it to true makes sure it changes on every call.
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.knownDirty = true
}

}
