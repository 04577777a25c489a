/*
 * Adapts the dashboard layout state to the window type: phones keep the current
 * isCamsContainerList value and allow switching it, while any other window type forces it to false
 * and disables the switch.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel.Event
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<State, Event>.windowTypeChanged(type: WindowType) {
    reduce {
        state.copy(
            isCamsContainerList = if (type.isPhone()) state.isCamsContainerList else false,
            containerTypeSwitchAvailable = type.isPhone()
        )
    }
}
