/*
 * Shows the dashboard's current location title with a chevron, and tapping the row toggles a
 * dropdown of the locations held in the DashboardViewModel state. Picking an entry asks the view
 * model to select it and closes the menu. The extra entry opens LocationListScreen in the bottom
 * sheet. The local expanded flag is shared by the row, the menu's dismiss callback and both click
 * handlers.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.LocationsDropdownMenu
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun DashboardScreen.LocationsHeader(modifier: Modifier = Modifier) {
    // The colour scheme is read here because the more-click lambda runs outside composition, where
    // ZalravioTheme cannot be read.
    val currentColors = ZalravioTheme.colorScheme
    // currentOrThrow throws when no bottom sheet navigator is provided above this composable, so
    // the header must be placed inside one.
    val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

    // The view model comes from its Hilt-backed Factory, which is given the screen's action.
    val viewModel = getScreenModel<DashboardViewModel, DashboardViewModel.Factory> { it.create(action) }
    // collectAsState turns the Orbit container's state into Compose state, so each read of
    // state.value below recomposes the header when a new state arrives.
    val state = viewModel.collectAsState()
    // remember keeps the menu's open or closed flag across recompositions, and the menu starts
    // closed.
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.clickableNoIndication {
                // Toggling rather than setting true lets a second tap on the title close an open
                // menu.
                expanded = !expanded
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            FText(
                text = state.value.selectedLocation?.title ?: "",
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            HSpacer(4.dp)

            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null
            )
        }

        LocationsDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            items = state.value.locations ?: persistentListOf(),
            onItemClick = {
                viewModel.selectLocation(it)
                expanded = false
            },
            onExtraItemClick = {
                bottomSheetNavigator.show(
                    LocationListScreen(),
                    true,
                    containerColor = currentColors.surfaceContainer
                )
                expanded = false
            },
            isSelected = { it.id == state.value.selectedLocation?.id }
        )
    }
}
