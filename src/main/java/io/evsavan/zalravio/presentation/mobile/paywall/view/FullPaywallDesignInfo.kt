/*
 * Semantics block that sets the measurer as the node's designInfoProvider, so anything that reads
 * these semantics can ask it for constraint layout design information.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class FullPaywallDesignInfo(
	private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
	override operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
		semanticsPropertyReceiver.designInfoProvider = this.measurer
	}
}
