/*
 * Shows a screen for choosing one location from a list, adding a new location, and continuing with
 * the chosen one. The caller owns both the list and the selection as State values and receives
 * every user action through callbacks, so a tap changes the highlighted row only once the caller
 * updates selectedLocation. The rows and the trailing add button are drawn as one rounded card.
 * The first row rounds its top corners and the add block rounds its bottom corners. ListItem
 * builds each row's subtitle from the location's room and camera counts.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The composable reads locations.value and selectedLocation.value during composition, so it
 * recomposes whenever either changes. A null list is treated as empty and shows only the add
 * block.
 */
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
        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        topBar = {
            FMediumTopAppBar(
                title = stringResource(
                    id = when (isSingleCamera) {
                        // isSingleCamera picks between the two title strings, and the subtitle
                        // below is chosen the same way.
                        true -> R.string.location_selection_title_single
                        false -> R.string.location_selection_title_multiple
                    }
                ),
                onBackClick = onBackClick,
                containerColor = ZalravioTheme.colorScheme.surfaceContainer
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp)
        ) {
            VSpacer()
            SimpleLabel(
                text = stringResource(
                    id = when (isSingleCamera) {
                        true -> R.string.location_selection_subtitle_single
                        false -> R.string.location_selection_subtitle_multiple
                    }
                )
            )

            VSpacer(height = 16.dp)
            // weight(1f) gives the list all the height that is left, which keeps the continue
            // button at the bottom. The list scrolls instead of pushing the button off screen.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                // Each row is keyed by its id as a string so it keeps its identity when the list
                // changes. A row counts as selected when it equals selectedLocation.value, and
                // only index 0 gets rounded top corners.
                itemsIndexed(
                    items = locations.value ?: persistentListOf(),
                    key = { _, l -> l.id.toString() }) { index, location ->
                    ListItem(
                        location = location,
                        selected = location == selectedLocation.value,
                        onClick = { onLocationSelected(location) },
                        isFirstInList = index == 0
                    )
                }
                // The add block is always the last item. When rows exist, its top corners are
                // square and a divider sits above it so it joins the row before it. When the list
                // is null or empty, all four corners are rounded and it stands alone as a card.
                item {
                    Column(
                        modifier = Modifier.clippedBackground(
                            color = ZalravioTheme.colorScheme.surface,
                            shape = RoundedCornerShape(
                                topStart = if (locations.value?.isNotEmpty() == true) 0.dp else 8.dp,
                                topEnd = if (locations.value?.isNotEmpty() == true) 0.dp else 8.dp,
                                bottomEnd = 8.dp,
                                bottomStart = 8.dp
                            )
                        )
                    ) {
                        if (locations.value?.isNotEmpty() == true) {
                            FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
                        }
                        FTextButtonWide(
                            text = stringResource(R.string.location_selection_add_button),
                            modifier = Modifier.height(56.dp),
                            icon = R.drawable.ic_add,
                            color = ZalravioTheme.colorScheme.primary,
                            onClick = onAddLocationClick
                        )
                    }
                }
            }

            VSpacer()
            // The button is disabled until something is selected. The click handler still reads
            // the selection again and skips the callback if it is null at click time.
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

@Composable
private fun ListItem(
    location: LocationUi,
    selected: Boolean,
    onClick: () -> Unit,
    isFirstInList: Boolean,
) {
    // camsLabel is a plural such as the one for 3 when camsCount is 3. Any count of 0 or less
    // falls back to the no-cameras text.
    val camsLabel = if (location.camsCount > 0)
        pluralStringResource(
            R.plurals.location_list_item_cameras_count, location.camsCount, location.camsCount
        )
    else stringResource(R.string.location_list_item_no_cameras)
    // roomsLabel behaves the same way, except that a location with no rooms and a null id gets an
    // empty label instead of the no-rooms text.
    val roomsLabel = if (location.roomsCount > 0)
        pluralStringResource(
            R.plurals.location_list_item_rooms_count, location.roomsCount, location.roomsCount
        )
    else if (location.id != null) {
        stringResource(R.string.location_list_item_no_rooms)
    } else ""

    // The comma separator is added only when both labels are non-empty. For example, 2 rooms and 0
    // cameras gives the rooms plural, a comma, then the no-cameras text, while an empty roomsLabel
    // leaves only the camera text.
    val subtitle = buildString {
        append(roomsLabel)
        if (roomsLabel.isNotEmpty() && camsLabel.isNotEmpty()) {
            append(", ")
        }
        append(camsLabel)
    }
    // An empty subtitle becomes null so the item shows no second line. Only the top corners are
    // ever rounded here, because the add block below closes the card.
    TwoLineListItem(
        title = location.title,
        subtitle = subtitle.ifEmpty { null },
        trailingIcon = if (selected) painterResource(R.drawable.ic_check) else null,
        trailingIconTint = ZalravioTheme.colorScheme.primary,
        titleMaxLines = 1,
        modifier = Modifier.clippedBackground(
            color = ZalravioTheme.colorScheme.surface,
            shape = RoundedCornerShape(
                topStart = if (isFirstInList) 8.dp else 0.dp,
                topEnd = if (isFirstInList) 8.dp else 0.dp
            )
        ),
        onClick = onClick
    )
}
