/*
 * Orbit intent block that loads the account balance through the view model's billing facade,
 * running the fetch on the IO dispatcher.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.syntax.Syntax

internal class ContainerLoadAccountBalance(
    val model: CloudArchiveViewModel,
) : suspend Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>.() -> Unit {
    override suspend fun invoke(syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>) {
        // withContext suspends the intent until the fetch finishes, so the caller's dispatcher is
        // not used for it.
        withContext(Dispatchers.IO) { model.billingFacade.fetchAccountBalance() }
    }
}
