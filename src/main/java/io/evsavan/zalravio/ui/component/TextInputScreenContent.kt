/*
 * Shows a screen for editing one line of text, with a top bar holding a back action, a subtitle,
 * an outlined field and a wide save button at the bottom. The field's value is local state seeded
 * from initialValue. Edits stay on this screen until save passes the current TextFieldValue, with
 * its selection, to onSaveClick. Focus moves to the field when the screen first appears.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.FOutlinedTextField

@Composable
fun TextInputScreenContent(
    title: String,
    subtitle: String,
    initialValue: TextFieldValue,
    saveButtonLabel: String,
    onBackPressed: () -> Unit,
    onSaveClick: (TextFieldValue) -> Unit
) {
    // Keyed on initialValue, so a caller passing a different initialValue throws away local edits
    // and starts over from it, while an equal value keeps them.
    var text by remember(initialValue) { mutableStateOf(initialValue) }
    val focusRequester = remember { FocusRequester() }

    Scaffold(
        topBar = {
            FTopAppBar(
                title = title,
                onBackClick = onBackPressed,
                containerColor = ZalravioTheme.colorScheme.surfaceContainer
            )
        },
        containerColor = ZalravioTheme.colorScheme.surfaceContainer
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp)
                .imePadding()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SimpleLabel(subtitle)
            VSpacer()
            FOutlinedTextField(
                value = text,
                onValueChange = { updatedValue ->
                    text = updatedValue
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                singleLine = true,
            )
            // The key is the remembered requester, which never changes, so focus is requested
            // once, when the field first enters composition.
            LaunchedEffect(focusRequester) {
                focusRequester.requestFocus()
            }
            // Takes the leftover height so the button stays at the bottom, above the keyboard
            // because of imePadding.
            Spacer(modifier = Modifier.weight(1f))
            FButtonWide(
                text = saveButtonLabel,
                enabled = text.text.isNotBlank(),
                onClick = {
                    onSaveClick(text)
                }
            )
        }
    }
}
