/*
 * Renders a location picker that reads the location list and the current selection from
 * LocationSelectionViewModel as Compose state, so a change to either recomposes the screen.
 * Tapping a row passes that location to the view model, which sets the selection, and the
 * selection then flows back to place the checkmark. The screen keeps no selection of its own.
 * Navigation is left to the caller through the back, add-location and continue callbacks.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.ui.MainButton
import io.evsavan.zalravio.ui.MainTopAppBar
import io.evsavan.zalravio.ui.component.SimpleListItem
import io.evsavan.zalravio.ui.VSpacer

import kotlinx.collections.immutable.persistentListOf

@Composable
fun LocationSelectionScreen(
    viewModel: LocationSelectionViewModel,
    onBackPress: () -> Unit,
    onContinue: (LocationUi) -> Unit,
    onAddLocationClick: () -> Unit,
) {
    val locations by viewModel.locations.collectAsState()
    val selectedLocation by viewModel.selectedLocation.collectAsState()

    Scaffold(
        topBar = {
            MainTopAppBar(
                onBack = { onBackPress() }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.location_selection_title),
                style = MaterialTheme.typography.headlineSmall
            )

            VSpacer(16.dp)

            Text(
                stringResource(R.string.location_selection_subtitle),
                style = MaterialTheme.typography.bodyMedium
            )

            VSpacer(36.dp)

            Text(
                stringResource(R.string.location_title),
                style = MaterialTheme.typography.titleLarge
            )

            VSpacer(8.dp)

            // weight(1f) gives the list all the height left after the headings and the button.
            // This keeps the button pinned at the bottom while a long list scrolls.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // A null list is shown as empty, so only the add-location row appears. Rows are
                // keyed by id, so two locations with the same id would break the lazy list. The
                // checkmark appears on the row whose location equals selectedLocation.
                items(
                    items = locations ?: persistentListOf(),
                    key = { it.id.toString() }
                ) { location ->
                    SimpleListItem(
                        title = location.title,
                        iconTint = MaterialTheme.colorScheme.primary,
                        icon = if (location == selectedLocation) painterResource(R.drawable.ic_check) else null,
                        onClick = {
                            viewModel.onLocationSelected(location)
                        }
                    )
                }

                // The add-location row always comes after every location, so it scrolls with them
                // rather than staying fixed.
                item {
                    SimpleListItem(
                        title = stringResource(R.string.btn_add_location),
                        icon = painterResource(R.drawable.ic_add),
                        iconTint = MaterialTheme.colorScheme.primary,
                        textColor = MaterialTheme.colorScheme.primary,
                        onClick = { onAddLocationClick() }
                    )
                }
            }

            VSpacer()

            // The button is never disabled. With no selection the click does nothing, and
            // onContinue runs only with a non-null location.
            MainButton(
                text = stringResource(R.string.continue_button_title),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    selectedLocation?.let(onContinue)
                }
            )

            VSpacer()
        }
    }
}
