/*
 * Renders a stateless location picker: a top bar, a section header, a scrollable list of checkable
 * locations followed by an add-location row, and a wide continue button pinned below the list. All
 * data comes in as Compose State read through .value, and every user action goes out through a
 * callback, so the checked item changes only when the caller updates selectedLocation after
 * onLocationSelected. The isSingleCamera flag picks singular or plural wording for both the title
 * and the subtitle.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.ui.component.AddButtonListItem
import io.evsavan.zalravio.ui.component.CheckableListItem
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun LocationSelectionScreenContent(
    locations: State<ImmutableList<LocationUi>?>,
    selectedLocation: State<LocationUi?>,
    isSingleCamera: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (LocationUi) -> Unit,
    onLocationSelected: (LocationUi) -> Unit,
    onAddLocationClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            FMediumTopAppBar(
                title = stringResource(
                    if (isSingleCamera) {
                        R.string.location_selection_title_single
                    } else 
                        R.string.location_selection_title_multiple
                ),
                onBackClick = onBackClick
            )
        }
    ) {
        // The Scaffold's inner padding is applied before fillMaxSize so content starts below the
        // top bar, then 16dp side margins are added inside it.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionHeader(
                if (isSingleCamera) {
                    stringResource(R.string.location_selection_subtitle_single)
                } else {
                    stringResource(R.string.location_selection_subtitle_multiple)
                }
            )
            VSpacer(24.dp)
            // weight(1f) gives the list all height left over by the header and button, so the
            // button stays at the bottom however many locations there are.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                // A null list, such as before locations are loaded, is drawn as empty, leaving
                // only the add row.
                val locationsList = locations.value ?: persistentListOf()
                // Items are keyed by their id as a string, so two locations sharing an id would
                // give duplicate keys, which LazyColumn rejects; the checked mark uses LocationUi
                // equality, not id.
                items(
                    items = locationsList,
                    key = { "${it.id}" }
                ) { location ->
                    CheckableListItem(
                        title = location.title,
                        isChecked = location == selectedLocation.value,
                        onClick = { onLocationSelected(location) }
                    )
                }
                // The add row always comes last, even when there are no locations.
                item {
                    AddButtonListItem(
                        title = stringResource(R.string.location_selection_add_button),
                        onClick = onAddLocationClick
                    )
                }
            }
            VSpacer()
            // Disabled while nothing is selected, and onClick checks for null again, so
            // onContinueClick only ever receives a non-null location.
            FButtonWide(
                text = stringResource(R.string.location_selection_continue_button),
                enabled = selectedLocation.value != null,
                onClick = {
                    selectedLocation.value?.let { onContinueClick(it) }
                }
            )
            VSpacer()
        }
    }
}
