/*
 * Shows a screen where the user names a location and then continues, passing the typed name back
 * to the caller. The name lives in local text-field state, and the chips built from a string array
 * overwrite it. The keyboard's Go action and the wide button both forward its text through
 * onContinueClick. The title depends on isFirstLocation, and the field asks for focus once it has
 * been composed.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FSuggestionChip
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

/**
 * The opt-in is needed because FlowRow, used for the suggestion chips, belongs to the experimental
 * layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LocationCreationScreenContent(
    isFirstLocation: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (String) -> Unit,
) {
    // A TextFieldValue is used instead of a String so that a chip can set the cursor as well as
    // the text. Since it is held by remember and not rememberSaveable, the typed name is lost when
    // the activity is recreated.
    var locationName by remember { mutableStateOf(TextFieldValue("")) }
    val predefinedLocations = stringArrayResource(id = R.array.location_creation_predefined_locations)
    // The value is recomputed whenever locationName changes. Whitespace-only input such as "   "
    // counts as blank, so it keeps both continue paths off.
    val isContinueEnabled by remember { derivedStateOf { locationName.text.isNotBlank() } }
    val focusRequester = remember { FocusRequester() }

    // The Scaffold's paddingValues are applied before verticalScroll, so the top bar inset stays
    // fixed while the content scrolls.
    Scaffold(
        topBar = {
            val title = if (isFirstLocation) {
                stringResource(id = R.string.location_creation_title_as_first_location)
            } else {
                stringResource(id = R.string.location_creation_title)
            }
            FMediumTopAppBar(
                title = title,
                onBackClick = onBackClick,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .imePadding()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SectionHeader(title = stringResource(id = R.string.location_creation_subtitle))
            VSpacer()
            FOutlinedTextField(
                value = locationName,
                onValueChange = { locationName = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = stringResource(id = R.string.location_creation_name_label),
                placeholder = stringResource(id = R.string.location_creation_name_placeholder),
                keyboardOptions = remember {
                    // The options and actions are remembered with no keys, so each is built only
                    // once.
                    KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go,
                    )
                },
                keyboardActions = remember {
                    // This lambda is built once, but it reads isContinueEnabled and locationName
                    // through their state delegates. It therefore sees the current text when Go is
                    // pressed, not the text from the first composition.
                    KeyboardActions(
                        onGo = {
                            if (isContinueEnabled) {
                                onContinueClick(locationName.text)
                            }
                        }
                    )
                },
                singleLine = true,
            )

            // The key is a remembered FocusRequester that never changes, so the effect runs once
            // per entry into composition. By then the field's focusRequester modifier has been
            // attached, so the request can reach the field.
            LaunchedEffect(focusRequester) { focusRequester.requestFocus() }

            VSpacer(12.dp)
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Each chip replaces the whole text rather than appending to it. Its selection is
                // a collapsed range at the end of the text, so a four-character entry puts the
                // cursor at position 4.
                predefinedLocations.forEach { location ->
                    FSuggestionChip(
                        title = location,
                        onClick = {
                            locationName = TextFieldValue(
                                text = location,
                                selection = TextRange(location.length)
                            )
                        },
                    )
                }
            }
            VSpacer(24.dp)
            // The button uses the same blank check as the Go action, through enabled. It reads
            // locationName.text when clicked, so it sends a chip's text if a chip was the last
            // thing chosen.
            FButtonWide(
                text = stringResource(id = R.string.location_creation_continue_button),
                enabled = isContinueEnabled,
                onClick = { onContinueClick(locationName.text) },
            )
        }
    }
}
