/*
 * Shows the screen where the user names a new room. The name lives in one local text state that
 * typing, the suggestion chips and both submit paths all share. Continue is allowed only while
 * that text has a non-blank character, and the IME Go action and the wide button both pass the
 * field's text unchanged to onContinueClick. The field asks for focus once when the screen first
 * enters composition.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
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
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FSuggestionChip
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The caller owns navigation, and this composable only reports a back tap or a chosen name.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoomCreationScreenContent(
    isFirstRoomInFirstLocation: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (roomName: String) -> Unit
) {
    // A TextFieldValue is kept instead of a plain String so that the cursor position is stored
    // too, which lets a chip place the cursor after the text it inserts.
    var textState by remember { mutableStateOf(TextFieldValue("")) }
    // Each entry in this array becomes one chip, shown in array order.
    val predefinedRooms = stringArrayResource(R.array.room_creation_predefined_rooms)
    // derivedStateOf reruns only when textState changes. For example "   " gives false and " a "
    // gives true.
    val isContinueEnabled by remember { derivedStateOf { textState.text.isNotBlank() } }

    // Remembering the requester keeps it the same object across recompositions, so the
    // LaunchedEffect keyed on it does not restart.
    val requester = remember { FocusRequester() }

    // The title changes only when this is the first room of the first location; both cases use the
    // same back action and colors.
    Scaffold(
        topBar = {
            FTopAppBar(
                title = stringResource(
                    if (isFirstRoomInFirstLocation)
                        R.string.room_creation_title_as_first_room
                    else
                        R.string.room_creation_title
                ),
                onBackClick = onBackClick,
                containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            )
        },
        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
    ) { paddingContent ->
        Column(
            modifier =
                Modifier
                    .windowInsetsWithImePadding(paddingContent)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SimpleLabel(
                text = stringResource(R.string.room_creation_subtitle),
            )

            VSpacer()

            // The field shows whatever textState holds, so a chip tap replaces what was typed.
            FOutlinedTextField(
                value = textState,
                onValueChange = { textState = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester),
                placeholder = stringResource(R.string.room_creation_name_placeholder),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(
                    onGo = {
                        if (isContinueEnabled) {
                            // The Go key is not covered by the button's enabled flag, so the same
                            // blank check is repeated here.
                            onContinueClick(textState.text)
                        }
                    }
                ),
                singleLine = true
            )

            // Focus the name field when the screen is shown
            LaunchedEffect(requester) {
                // This runs once per entry into composition. Recomposing after keystrokes does not
                // move focus again.
                requester.requestFocus()
            }

            VSpacer(12.dp)

            // FlowRow wraps the chips onto new rows when they don't fit the width, with 8 dp
            // between chips in a row.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // A tap overwrites the whole text and sets a collapsed selection at its end. For
                // "Kitchen", length 7, the cursor sits at index 7, ready for appending.
                predefinedRooms.forEach { room ->
                    FSuggestionChip(
                        title = room,
                        onClick = {
                            textState = TextFieldValue(
                                text = room,
                                selection = TextRange(room.length)
                            )
                        }
                    )
                }
            }

            VSpacer(24.dp)

            // The button uses the same isContinueEnabled gate as Go, so both paths accept exactly
            // the same texts.
            FButtonWide(
                text = stringResource(R.string.room_creation_continue_button),
                enabled = isContinueEnabled,
                onClick = { onContinueClick(textState.text) }
            )
        }
    }
}
