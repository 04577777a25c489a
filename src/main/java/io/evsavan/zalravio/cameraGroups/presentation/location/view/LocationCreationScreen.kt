/*
 * Shows a form for naming a location, with a text field, a wrapping row of preset names taken from
 * a string array resource, and a continue button. The typed name lives in local Compose state.
 * Tapping a preset chip replaces that state, and the button hands the current text to onContinue.
 * The isFirstLocation flag picks the subtitle resource and moves the heading from the app bar
 * title into a large headline above the form.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.MainButton
import io.evsavan.zalravio.ui.MainTopAppBar
import io.evsavan.zalravio.ui.SimpleTextField
import io.evsavan.zalravio.ui.VSpacer

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LocationCreationScreen(
    isFirstLocation: Boolean = false,
    onBack: () -> Unit,
    onContinue: (String) -> Unit,
) {
    // This holds a resource id, not text; it is recomputed only when isFirstLocation changes and
    // is resolved later through stringResource.
    val subtitle =
        remember(isFirstLocation) {
            if (isFirstLocation) R.string.location_selection_subtitle else R.string.location_creation_regular_subtitle
        }
    // A TextFieldValue keeps the cursor and selection as well as the text. Plain remember keeps it
    // across recompositions but not across configuration changes.
    var locationName by remember { mutableStateOf(TextFieldValue()) }
    val predefinedLocations = stringArrayResource(R.array.location_creation_predefined_locations)

    // This stays true while the text has any non-whitespace character, so "   " disables the
    // button. Readers recompose only when the boolean flips, not on every keystroke.
    val isContinueEnabled by remember { derivedStateOf { locationName.text.isNotBlank() } }

    Scaffold(
        topBar = {
            MainTopAppBar(
                title = if (isFirstLocation) "" else stringResource(R.string.location_creation_regular_title),
                onBack = onBack,
            )
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (isFirstLocation) {
                Text(
                    text = stringResource(R.string.location_selection_title),
                    style = MaterialTheme.typography.headlineSmall,
                )
            }

            VSpacer()

            Text(
                text = stringResource(subtitle),
                style = MaterialTheme.typography.bodyMedium,
            )

            VSpacer()

            SimpleTextField(
                value = locationName,
                onValueChanged = { locationName = it },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.location_name_label),
                placeholder = stringResource(R.string.location_name_placeholder),
            )

            VSpacer(8.dp)

            // With no item limit per row, chips wrap only when the next one does not fit the
            // width.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                // Each chip builds a fresh TextFieldValue, which discards typed text and puts the
                // cursor at index 0.
                predefinedLocations.forEach { location ->
                    SuggestionChip(
                        label = {
                            Text(text = location)
                        },
                        onClick = {
                            locationName = TextFieldValue(text = location)
                        },
                        shape = RoundedCornerShape(50),
                    )
                }
            }

            VSpacer(24.dp)

            // The text is passed as typed, so " Home " arrives with its spaces.
            MainButton(
                text = stringResource(R.string.continue_button_title),
                modifier = Modifier.fillMaxWidth(),
                enabled = isContinueEnabled,
                onClick = { onContinue(locationName.text) },
            )
        }
    }
}
