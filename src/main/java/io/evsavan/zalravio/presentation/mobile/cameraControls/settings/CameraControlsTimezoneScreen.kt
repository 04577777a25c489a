/*
 * Shows a screen for choosing one camera's timezone, reading the camera controls state from a
 * CameraControlsViewModel that is scoped to the navigator and built from deviceId and cameraId.
 * When the controls report no list of zones, it shows a plain text field that sends each edit to
 * updateTimezone. Otherwise it shows a search field above a list taken from a TimezoneViewModel
 * scoped to this screen, and tapping a row sends that zone's code and pops back. SearchBar
 * resolves the TimezoneViewModel on its own, so the query typed there drives the filteredTimezones
 * that Content lists.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.model.TimezoneUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import org.orbitmvi.orbit.compose.collectAsState

/**
 * deviceId and cameraId are only used to create the controls model. Being a data class, two
 * screens with the same ids compare equal.
 */
data class CameraControlsTimezoneScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is cached by the navigator, not by this screen, so the factory runs only when
        // no CameraControlsViewModel is cached yet. Updates made here are therefore seen by other
        // screens on the same navigator after pop.
        val cameraControlsViewModel =
            navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
                it.create(deviceId, cameraId)
            }
        val controlsState by cameraControlsViewModel.state.collectAsState()
        // Screen-scoped model, shared with the one resolved in SearchBar
        val timezoneViewModel = getScreenModel<TimezoneViewModel, TimezoneViewModel.Factory> {
            // The zones are passed only when the model is first created for this screen, so they
            // come from the controls state as it stood at that moment.
            it.create(controlsState.controls.timezone?.availableZones)
        }
        val timezoneState by timezoneViewModel.collectAsState()
        // Typing does not write to this local value. It changes only when the controls state
        // carries a new timezone, because that value is the remember key. So the field shows an
        // edit once updateTimezone has fed it back through state. When the timezone is null, no
        // field is drawn.
        var controls by remember(controlsState.controls.timezone?.timezone) {
            mutableStateOf(controlsState.controls.timezone?.timezone?.value)
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_controls_timezone_title),
                    onBackClick = navigator::pop,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .imePadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null zone list, or a null timezone object, picks the free text branch. A
                // non-null list, even an empty one, picks search and list.
                if (controlsState.controls.timezone?.availableZones == null) {
                    // With no timezone value at all, this branch draws nothing but the spacer
                    // below.
                    controls?.let {
                        FOutlinedTextField(
                            value = it,
                            onValueChange = cameraControlsViewModel::updateTimezone,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = controlsState.controllerEnabled
                        )
                    }
                } else {
                    // The zones are passed again here, but they matter only if SearchBar is the
                    // first to create the screen model.
                    SearchBar(
                        availableZones = controlsState.controls.timezone?.availableZones,
                        modifier = Modifier.padding(bottom = 16.dp)
                    )

                    LazyColumn(
                        contentPadding = PaddingValues(bottom = 16.dp)
                    ) {
                        // Read once per list build, so index and lastIndex in ListItem refer to
                        // this same list.
                        val timezones = timezoneState.filteredTimezones
                        // The click sends the code before popping, so the update reaches the model
                        // shared with the previous screen. The filtered index is passed so the
                        // first and last rows get their rounded ends.
                        itemsIndexed(timezones) { index, timezone ->
                            ListItem(
                                timezone = timezone,
                                index = index,
                                filteredTimezones = timezones,
                                onClick = {
                                    cameraControlsViewModel.updateTimezone(timezone.code)
                                    navigator.pop()
                                },
                            )
                        }
                    }
                }
                // Spacing at the bottom of the column, drawn in both branches.
                VSpacer()
            }
        }
    }

    @Composable
    private fun ListItem(
        timezone: TimezoneUi,
        index: Int,
        filteredTimezones: ImmutableList<TimezoneUi>,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // With three rows, index 0 rounds its top corners, index 2 rounds its bottom corners, and
        // index 1 stays square, so the rows form one rounded card.
        val backgroundShape = when (index) {
            0 -> RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp,
            )

            filteredTimezones.lastIndex -> RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 8.dp,
                bottomEnd = 8.dp,
            )

            else -> RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp,
            )
        }
        // Background and clickable come before the extra edge padding, so the first and last rows'
        // 8dp top or bottom padding is filled with the surface colour and still reacts to taps.
        val currentModifier = modifier
            .background(ZalravioTheme.colorScheme.surface, backgroundShape)
            .clickable(onClick = onClick)
            .then(
                when (index) {
                    // Extra space above the first row, matching its rounded top.
                    0 -> Modifier.padding(top = 8.dp)
                    // Extra space below the last row, matching its rounded bottom.
                    filteredTimezones.lastIndex -> Modifier.padding(bottom = 8.dp)
                    else -> Modifier
                }
            )

        // The horizontal padding is inside the background, so the row's colour reaches both edges
        // while the text is inset.
        Column(
            modifier = currentModifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name column only the width the code text leaves over, so
                // long names and GMT labels are cut with an ellipsis instead of pushing the code
                // aside.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Readable name, shown in the larger body style.
                    FText(
                        timezone.readableName,
                        true,
                        maxLines = 1,
                        style = ZalravioTheme.typography.bodyLarge,
                        color = ZalravioTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis
                    )
                    // GMT label in the secondary colour, under the name.
                    FText(
                        timezone.gmtCode,
                        true,
                        maxLines = 1,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.secondary,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The code keeps its full width because of the weighted column beside it.
                FText(
                    timezone.code,
                    true,
                    maxLines = 1,
                    style = ZalravioTheme.typography.bodyLarge,
                    color = ZalravioTheme.colorScheme.secondary
                )
            }
            // Draws dividers only between rows, and the divider is inside the row's background.
            if (index != filteredTimezones.lastIndex) {
                FDivider(
                    color = ZalravioTheme.colorScheme.surfaceContainer,
                )
            }
        }
    }

    @Composable
    private fun SearchBar(
        availableZones: ImmutableList<TimezoneUi>?,
        modifier: Modifier = Modifier
    ) {
        // Resolves the same screen-scoped TimezoneViewModel type as Content, so the search state
        // lives in that model and not in this composable.
        val viewModel = getScreenModel<TimezoneViewModel, TimezoneViewModel.Factory> {
            it.create(availableZones)
        }
        val state by viewModel.collectAsState()

        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon, so it has no content description.
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
            HSpacer()
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder is drawn first in the Box, so it sits under the text field. It
                // shows only while the query is empty.
                if (state.searchQuery.isEmpty())
                    FText(
                        text = stringResource(R.string.camera_controls_timezone_search_placeholder),
                        style = ZalravioTheme.typography.bodyLarge,
                        color = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                // The field's value comes back from the model state, so each keystroke goes
                // through updateSearchQuery before it is shown, and the list in Content follows
                // the same state.
                BasicTextField(
                    value = state.searchQuery,
                    onValueChange = viewModel::updateSearchQuery,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = ZalravioTheme.typography.bodyLarge.copy(
                        color = ZalravioTheme.colorScheme.onSurface
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(ZalravioTheme.colorScheme.primary)
                )
            }
        }
    }
}
