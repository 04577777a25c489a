/*
 * Shows a screen where the user names a new location by typing it or by tapping a predefined
 * suggestion, then continues with that name. One remembered text state is shared by the text
 * field, the suggestion chips, the keyboard Go action and the continue button. A derived flag that
 * is true only for non-blank text gates both the Go action and the button, and either one hands
 * the current text to onContinueClick unchanged, without trimming. The text field asks for focus
 * once, when the screen is first composed.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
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

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LocationCreationScreenContent(
    isFirstLocation: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (String) -> Unit
) {
    // Holds a TextFieldValue rather than a String so the chips can set the cursor position along
    // with the text; it starts empty, so continuing is disabled at first.
    val locationName = remember { mutableStateOf(TextFieldValue("")) }

    // Each entry becomes one suggestion chip, in the order the array resource lists them.
    val predefinedLocations = stringArrayResource(R.array.location_creation_predefined_locations)

    // Recomputed only when the text changes: "   " gives false, while " Home" gives true and is
    // later passed on with its leading space.
    val canContinue by remember {
        derivedStateOf { locationName.value.text.isNotBlank() }
    }

    val textFocusRequester = remember { FocusRequester() }

    // The title depends on isFirstLocation, so the same content serves both the first location and
    // any later one.
    Scaffold(
        topBar = {
            FTopAppBar(
                title = stringResource(
                    if (isFirstLocation) R.string.location_creation_title_as_first_location
                    else R.string.location_creation_title
                ),
                containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                onBackClick = onBackClick,
            )
        },
        containerColor = ZalravioTheme.colorScheme.surfaceContainer
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .windowInsetsWithImePadding(paddingValues)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SimpleLabel(
                text = stringResource(R.string.location_creation_subtitle)
            )

            VSpacer()

            FOutlinedTextField(
                value = locationName.value,
                onValueChange = { locationName.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(textFocusRequester),
                placeholder = stringResource(R.string.location_creation_name_placeholder),
                keyboardOptions = remember {
                    KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go
                    )
                },
                keyboardActions = remember {
                    // Remembered without keys, but canContinue and locationName are state reads
                    // made when Go is pressed, so the check always uses the current text.
                    KeyboardActions(
                        onGo = {
                            if (canContinue) {
                                onContinueClick(locationName.value.text)
                            }
                        }
                    )
                },
                singleLine = true
            )

            // Keyed on the remembered requester, which never changes, so focus is requested only
            // when this enters composition. It runs after the composition that attaches the
            // requester to the field.
            LaunchedEffect(textFocusRequester) {
                textFocusRequester.requestFocus()
            }

            VSpacer(12.dp)

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // A tap replaces the whole text with the suggestion and puts the cursor at its
                // end, so "Home" gets TextRange(4). remember(location) keeps one stable click
                // lambda per suggestion.
                predefinedLocations.forEach { location ->
                    val onClick = remember(location) {
                        { locationName.value = TextFieldValue(location, TextRange(location.length)) }
                    }
                    FSuggestionChip(
                        title = location,
                        onClick = onClick
                    )
                }
            }

            VSpacer(24.dp)

            // The button is disabled while the text is blank. Its lambda is rebuilt only when
            // onContinueClick changes, and it reads the text at click time.
            FButtonWide(
                text = stringResource(R.string.location_creation_continue_button),
                enabled = canContinue,
                onClick = remember(onContinueClick) { { onContinueClick(locationName.value.text) } }
            )
        }
    }
}
