/*
 * A MeasurePolicy that hands measuring to the constraint Measurer and placing to
 * PlacementLayoutAction with the same measurer and measurables. Placement therefore uses the
 * results of the measure pass that has just run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Read only to subscribe, so a change to this state invalidates measurement.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )

        // Also read only to subscribe; RemeasureRequestAction flips this flag to force a new
        // measure pass.
        remeasureRequesterState.value
        // The layout takes exactly the size the measurer computed.
        return layout(size.width, size.height) {
            PlacementLayoutAction(
                measurer = measurer,
                measurables = measurables,
            ).invoke(this)
        }
    }
}
