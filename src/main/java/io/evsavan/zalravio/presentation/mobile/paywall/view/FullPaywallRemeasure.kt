/*
 * Forces another measure pass: it flips the flag that FullPaywallMeasurePolicy reads and sets
 * knownDirty so the measurer applies the constraint set again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class FullPaywallRemeasure(
	private val remeasureRequesterState: MutableState<Boolean>,
	private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
	override operator fun invoke() {
		// Only the change matters, not the value, so flipping the flag (false to true, then true
		// to false) triggers a read each time.
		this.remeasureRequesterState.value = !this.remeasureRequesterState.value
		this@FullPaywallRemeasure.constraintSet.knownDirty = true
	}
}
