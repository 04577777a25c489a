/*
 * Two composable wrappers around the Material 3 AlertDialog. One shows an optional title and
 * message with confirm and cancel buttons. The other adds an outlined text field and hands the
 * entered string to its confirm callback. Both compose nothing while show is false, so the caller
 * owns visibility and is expected to set show to false from onDismiss. Default button labels come
 * from string resources, and colours and text styles come from ZalravioTheme.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.component.FText

@Composable
fun FAlertDialog(
    show: Boolean,
    title: String? = null,
    message: String? = null,
    confirmButtonTitle: String = stringResource(id = R.string.common_dialog_confirm_button),
    confirmButtonTextColor: Color = ZalravioTheme.colorScheme.primary,
    onConfirm: () -> Unit = {},
    dismissButtonTitle: String = stringResource(id = R.string.common_dialog_cancel_button),
    onDismiss: () -> Unit = {},
) {
    if (show) {
        // A confirm click calls onDismiss and then onConfirm. An outside tap or back press calls
        // only onDismiss.
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                FTextButton(
                    text = confirmButtonTitle,
                    textColor = confirmButtonTextColor,
                    onClick = {
                        onDismiss()
                        onConfirm()
                    }
                )
            },
            dismissButton = {
                FTextButton(
                    text = dismissButtonTitle,
                    onClick = { onDismiss() }
                )
            },
            title = title?.let {
                {
                    // This is built only for a non-null title. A null title leaves AlertDialog's
                    // title slot null, so no empty heading area is drawn.
                    FText(
                        text = it,
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            },
            text = message?.let {
                {
                    // The message slot follows the same rule as the title: a null message means no
                    // body text at all.
                    FText(
                        text = it,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            }
        )
    }
}

@Composable
fun FTextFieldDialog(
    show: Boolean,
    title: String? = null,
    initialText: String? = null,
    textLabel: String? = null,
    textPlaceholder: String? = null,
    confirmButtonTitle: String = stringResource(id = R.string.common_dialog_confirm_button),
    confirmButtonTextColor: Color = ZalravioTheme.colorScheme.primary,
    onConfirm: (text: String) -> Unit = {},
    dismissButtonTitle: String = stringResource(id = R.string.common_dialog_cancel_button),
    onDismiss: () -> Unit = {},
) {
    // The state is keyed on initialText, so a new initialText replaces whatever the user typed.
    // The state lives outside the show check, so typed text survives a dismiss and reappears if
    // the dialog reopens with the same initialText. The caret offset is constrained to the text
    // length, so for "abc" it lands at index 3.
    var text by remember(initialText) {
        mutableStateOf(
            TextFieldValue(
                text = initialText.orEmpty(),
                selection = TextRange(Int.MAX_VALUE) // do not place caret at the beginning of text
            )
        )
    }
    // This is attached to the text field and used by the LaunchedEffect below to move focus into
    // it.
    val focusRequester = FocusRequester()
    // This can be null when no software keyboard controller is provided, hence the safe calls.
    val keyboardController = LocalSoftwareKeyboardController.current

    if (show) {
        // The confirm and outside-dismiss paths hide the keyboard before calling back. Confirm
        // passes only the field's plain string to onConfirm, after onDismiss has run.
        AlertDialog(
            onDismissRequest = {
                keyboardController?.hide()
                onDismiss()
                             },
            confirmButton = {
                FTextButton(
                    text = confirmButtonTitle,
                    textColor = confirmButtonTextColor,
                    onClick = {
                        keyboardController?.hide()
                        onDismiss()
                        onConfirm(text.text)
                    }
                )
            },
            dismissButton = {
                FTextButton(
                    text = dismissButtonTitle,
                    onClick = { onDismiss() }
                )
            },
            title = title?.let {
                {
                    FText(
                        text = it,
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            },
            text = {
                FOutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = textLabel,
                    placeholder = textPlaceholder
                )

                LaunchedEffect(focusRequester) {
                    // This runs when the text slot enters composition, or when focusRequester
                    // changes, putting focus in the field without needing a tap.
                    focusRequester.requestFocus()
                }
            }
        )
    }
}
