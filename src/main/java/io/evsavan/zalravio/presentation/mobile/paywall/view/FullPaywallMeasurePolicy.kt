/*
 * Measures and places the constraint layout's children by handing both steps to the Measurer.
 * performMeasure solves the inline constraint set against the children and the incoming
 * constraints and returns the layout size. performLayout then places the children during the
 * placement phase. Because measure reads contentTracker and remeasureRequesterState, a
 * recomposition of FullPaywallConstraintContent or a toggle from FullPaywallRemeasure causes
 * another measure pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class FullPaywallMeasurePolicy(
	private val contentTracker: MutableState<Unit>,
	private val measurer: Measurer,
	private val constraintSet: ConstraintSetForInlineDsl,
	private val optimizationLevel: Int,
	private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
	override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
		// Both reads subscribe this measure pass to the states so that changes trigger a new pass.
		this@FullPaywallMeasurePolicy.contentTracker.value
		val layoutSize = this@FullPaywallMeasurePolicy.measurer.performMeasure(constraints, layoutDirection, this@FullPaywallMeasurePolicy.constraintSet, measurables, this@FullPaywallMeasurePolicy.optimizationLevel)
		this@FullPaywallMeasurePolicy.remeasureRequesterState.value
		val width = layoutSize.width
		val height = layoutSize.height
		val measurer = this@FullPaywallMeasurePolicy.measurer
		// The placement block runs after measure returns and places children from what
		// performMeasure computed, so it depends on that call having run in the same pass.
		return layout(width, height) {
			with(measurer) {
				performLayout(measurables)
			}
		}
	}
}
