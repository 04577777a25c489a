/*
 * Orbit intent block that hands a subscription block, built from the view model and this syntax,
 * to repeatOnSubscription.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import org.orbitmvi.orbit.syntax.Syntax

internal class ContainerRepeatOnSubscription(
    val model: CloudArchiveViewModel,
) : suspend Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>.() -> Unit {
    override suspend fun invoke(syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>) {
        // The block gets the same syntax, so it can reduce state and post side effects for this
        // intent.
        syntax.repeatOnSubscription(block = ContainerSubscriptionBlock(model, syntax))
    }
}
