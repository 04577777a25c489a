/*
 * Placement step for a layout. The Measurer must already have measured these same measurables, as
 * ConstraintMeasurePolicy does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Размещает измеренных детей через measurer
class PlacementLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : ((Placeable.PlacementScope) -> Unit) {

    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a PlacementScope extension declared in Measurer, so it is reachable
        // only through with(measurer).
        with(measurer) { scope.performLayout(measurables) }
    }
}
