/*
 * Draws the dashboard's 64dp top bar as an extension of DashboardScreen, reading everything from
 * that screen's DashboardViewModel. A locations header takes the spare width. On non-phone windows
 * a compact billing alert follows it, then an optional list/grid toggle, then a search button.
 * Taps are passed back to the view model (pay, switch container type) or to the navigator
 * (search), and state changes recompose the bar.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.view.CamerasSearchScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.DashboardBillingAlertBox
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun DashboardScreen.RegularTopBar() {
    val navigator = LocalNavigator.currentOrThrow
    // The view model is built through its factory with the screen's action. getScreenModel keys it
    // to the enclosing Voyager screen rather than to this composable.
    val viewModel = getScreenModel<DashboardViewModel, DashboardViewModel.Factory> { factory ->
        factory.create(action)
    }
    // Reading through the delegated state subscribes the bar to every state field it touches, so
    // billing, progress and container-type changes recompose it.
    val state by viewModel.collectAsState()
    val windowType = currentWindowType()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(ZalravioTheme.colorScheme.surfaceContainer)
            .padding(start = 16.dp, top = 0.dp, bottom = 0.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) makes the header absorb all leftover width, which pushes the remaining items
        // to the end even though the arrangement is Start.
        LocationsHeader(
            modifier = Modifier
                .weight(1f)
        )
        // Phones skip the billing alert entirely, leaving only the header and icons in the bar.
        if (!windowType.isPhone()) {
            HSpacer()
            // The alert shows progress while either an order is being created or a refresh runs. A
            // click starts payment through onPayClicked.
            DashboardBillingAlertBox(
                text = stringResource(R.string.subscription_dashboard_alert),
                state = state.modernBillingState,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12.dp)),
                deadlineDateText = state.paymentDeadlineText,
                inProgress = (state.showCreateOrderProgress || state.refreshInProgress),
                compactMode = true,
                onClick = { viewModel.onPayClicked() }
            )
        }
        // The toggle and its 4dp spacer appear only when the state allows switching the container
        // type.
        if (state.containerTypeSwitchAvailable) {
            HSpacer(4.dp)
            IconButton(
                onClick = { viewModel.switchCamsContainerType() },
            ) {
                val isList = state.isCamsContainerList
                // The icon shows the mode a tap switches to. When isCamsContainerList is true the
                // grid icon is drawn; otherwise the list icon is drawn.
                Icon(
                    painter = if (isList) painterResource(R.drawable.ic_grid_outlined_24) else painterResource(
                        R.drawable.ic_list_24
                    ),
                    contentDescription = "list state",
                    tint = ZalravioTheme.colorScheme.onSurface
                )
            }
        }

        // Search is always shown, and each tap pushes a new CamerasSearchScreen instance onto the
        // navigator.
        IconButton(
            onClick = { navigator.push(CamerasSearchScreen()) },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_search_24),
                    contentDescription = "Search",
                    tint = ZalravioTheme.colorScheme.onSurface
                )
            }
        )
    }
}
