/*
 * A no-argument callback that pushes a new DashboardScreen onto the given navigator, on top of its
 * current screens.
 */
package io.evsavan.zalravio.main.presentation.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen

private class PushDashboardScreenAction(private val navigator: Navigator) : () -> Unit {

    override fun invoke() {
        navigator.push(DashboardScreen())
    }
}
