/*
 * Renders the room-naming step: a text field, a wrap of preset name chips and a wide continue
 * button, all reading and writing one remembered TextFieldValue. Typing updates it through
 * onValueChange, a chip replaces it whole, and both the keyboard Go action and the button pass its
 * text to onContinueClick only while it is not blank. The field asks for focus once when the
 * screen enters composition. Nothing is stored beyond the composition, and the caller decides what
 * to do with the name.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation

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

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoomCreationScreenContent(
    isFirstRoomInFirstLocation: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (String) -> Unit,
) {
    // Remembered so the same instance survives recomposition, which also keeps the LaunchedEffect
    // keyed on it from restarting.
    val textFocusRequester = remember { FocusRequester() }
    val predefinedRoomNames: Array<String> =
        stringArrayResource(id = R.array.room_creation_predefined_rooms)
    // Held as a TextFieldValue rather than a String so the cursor position can be set along with
    // the text, as the chips do.
    var roomName by remember { mutableStateOf(TextFieldValue("")) }
    // Recomputed only when roomName changes, and readers are notified only when the Boolean flips.
    // Going from "a" to "ab" does not recompose the button, and whitespace-only input such as "  "
    // counts as blank, so the button stays disabled.
    val isContinueButtonEnabled by remember {
        derivedStateOf {
            roomName.text.isNotBlank()
        }
    }

    Scaffold(topBar = {
        FMediumTopAppBar(
            title = stringResource(
                id = if (isFirstRoomInFirstLocation) R.string.room_creation_title_as_first_room
                else R.string.room_creation_title
            ),
            onBackClick = onBackClick
        )
    }, content = { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionHeader(
                title = stringResource(id = R.string.room_creation_subtitle)
            )
            VSpacer()

            FOutlinedTextField(
                value = roomName,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(textFocusRequester),
                onValueChange = {
                    roomName = it
                },
                label = stringResource(id = R.string.room_creation_name_label),
                placeholder = stringResource(id = R.string.room_creation_name_placeholder),
                keyboardOptions = remember {
                    KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go,
                    )
                },
                keyboardActions = remember {
                    // Built once, but the lambda reads the delegated state at call time, so Go
                    // sees the current name and enabled flag rather than the values from the first
                    // composition.
                    KeyboardActions(onGo = {
                        if (isContinueButtonEnabled) {
                            onContinueClick(roomName.text)
                        }
                    })
                },
                singleLine = true
            )

            // The key is a remembered requester that never changes, so focus is requested only on
            // entry, not after every keystroke.
            LaunchedEffect(key1 = textFocusRequester) {
                textFocusRequester.requestFocus()
            }

            VSpacer(height = 12.dp)

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Produces one chip per entry in the string array, in resource order.
                predefinedRoomNames.forEach {
                    // Clicking replaces any typed text and puts the cursor at the end. For
                    // "Kitchen", TextRange(7) places the caret after the last letter, so further
                    // typing appends.
                    FSuggestionChip(
                        title = it,
                        onClick = {
                            roomName = TextFieldValue(it, TextRange(it.length))
                        }
                    )
                }
            }

            VSpacer(height = 24.dp)

            // Uses the same not-blank rule as the Go action, so both paths agree, and the text is
            // passed as typed, without trimming.
            FButtonWide(
                text = stringResource(id = R.string.room_creation_continue_button),
                enabled = isContinueButtonEnabled,
                onClick = { onContinueClick(roomName.text) }
            )

        }
    })

}
