/*
 * Shows a form for naming a room, where the user types a name or taps a predefined location chip,
 * then confirms it. The only local state is the room name, which the text field and the chips both
 * overwrite. A derived flag reads that state to enable the continue button. On confirm, the raw
 * text goes to the caller through onContinue. The isFirstRoom flag switches between an onboarding
 * layout and a regular one.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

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
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.MainButton
import io.evsavan.zalravio.ui.MainTopAppBar
import io.evsavan.zalravio.ui.SimpleTextField
import io.evsavan.zalravio.ui.VSpacer

/**
 * The screen never navigates by itself: back and continue are reported through the two callbacks,
 * and the caller decides what happens next.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoomCreationScreen(
    isFirstRoom: Boolean = false,
    onBack: () -> Unit,
    onContinue: (String) -> Unit
) {
    // Keyed on isFirstRoom, so the resource id is chosen again only when the flag changes between
    // recompositions.
    val subtitleResId = remember(isFirstRoom) {
        if (isFirstRoom) {
            R.string.room_selection_subtitle
        } else {
            R.string.room_creation_regular_subtitle
        }
    }
    // A TextFieldValue, not a String, is kept so that a chip tap can also set where the cursor
    // goes.
    var roomName by remember { mutableStateOf(TextFieldValue("")) }
    val predefinedLocations = stringArrayResource(R.array.room_creation_predefined_locations)

    // This works without a remember key because derivedStateOf tracks the roomName snapshot state
    // and recomputes when it changes. Whitespace-only input such as "   " keeps the button
    // disabled.
    val isContinueEnabled by remember {
        derivedStateOf { roomName.text.isNotBlank() }
    }

    // In the first-room layout the top bar title is empty, and the headline appears inside the
    // content instead.
    Scaffold(
        topBar = {
            MainTopAppBar(
                title = if (isFirstRoom) "" else stringResource(R.string.room_creation_regular_title),
                onBack = onBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (isFirstRoom) {
                Text(
                    text = stringResource(R.string.room_selection_title),
                    style = MaterialTheme.typography.headlineSmall
                )
            }
            VSpacer(16.dp)
            Text(
                text = stringResource(subtitleResId),
                style = MaterialTheme.typography.bodyMedium
            )
            VSpacer()

            SimpleTextField(
                value = roomName,
                onValueChanged = {
                    roomName = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.location_name_label),
                placeholder = stringResource(R.string.location_name_placeholder)
            )
            VSpacer(8.dp)

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // A tap replaces the whole name rather than appending. For "Kitchen", TextRange(7)
                // puts a collapsed cursor after the last letter, so further typing extends the
                // name.
                predefinedLocations.forEach { suggestion ->
                    SuggestionChip(
                        onClick = {
                            roomName = TextFieldValue(
                                text = suggestion,
                                selection = TextRange(suggestion.length)
                            )
                        },
                        label = {
                            Text(
                                text = suggestion,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        },
                        shape = RoundedCornerShape(50)
                    )
                }
            }
            VSpacer(24.dp)

            MainButton(
                text = stringResource(R.string.continue_button_title),
                modifier = Modifier.fillMaxWidth(),
                enabled = isContinueEnabled
            ) {
                // The text is passed untrimmed. " Hall " enables the button and reaches onContinue
                // with its spaces kept.
                onContinue(roomName.text)
            }
        }
    }
}
