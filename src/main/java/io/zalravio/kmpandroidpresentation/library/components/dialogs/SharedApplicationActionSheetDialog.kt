/*
 * Renders a SharedApplicationActionSheet as a Material AlertDialog. Every way out of the dialog
 * ends in onDismiss: the cancel button and a tap outside first run handleCancel, while each action
 * button runs only its own action. The dialog never hides itself, so the caller's onDismiss must
 * remove it from composition.
 */
package io.zalravio.kmpandroidpresentation.library.components.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.resources.compose.stringResource
import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpsharedpresentation.MR

/**
 * Shows the sheet's actions as a column of buttons (destructive ones in the error colour) and one
 * cancel button; every button, and a tap outside, runs its action and then onDismiss.
 */
@Composable
fun SharedApplicationActionSheetDialog(
    sheet: SharedApplicationActionSheet,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // A Custom cancel action supplies its own title; a Default or missing cancel action falls back
    // to the shared alert_cancel string, so the cancel button is shown even when the sheet has no
    // cancel action.
    val cancelText = (sheet.cancelAction as? SharedApplicationActionSheet.CancelAction.Custom)
        ?.action?.title?.toString(context) ?: stringResource(resource = MR.strings.alert_cancel)
    AlertDialog(
        onDismissRequest = {
            handleCancel(sheet)
            onDismiss()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    handleCancel(sheet)
                    onDismiss()
                }
            ) {
                Text(cancelText)
            }
        },
        title = {
            HarmonizeDialogWindowNavigationBar()
            Text(sheet.title.toString(context))
        },
        text = {
            Column {
                // The message line is left out when the sheet has none.
                sheet.message?.let { message -> Text(message.toString(context)) }
                // Buttons follow the order of sheet.actions; an empty list leaves only the title,
                // message and cancel button.
                sheet.actions.forEach { action ->
                    val color = if (action.style == SharedApplicationActionSheet.Action.Style.DESTRUCTIVE) {
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                    // An action button skips handleCancel, so choosing an action and cancelling
                    // never both run.
                    TextButton(
                        onClick = {
                            action.action.invoke()
                            onDismiss()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.textButtonColors(contentColor = color)
                    ) {
                        Text(action.title.toString(context))
                    }
                }
            }
        }
    )
}

/**
 * Runs the sheet's cancel action, if any: nothing for null, the nested action's callback for
 * Custom, or the action of a Default cancel.
 */
private fun handleCancel(sheet: SharedApplicationActionSheet) {
    when (val cancelAction = sheet.cancelAction) {
        null -> {}
        is SharedApplicationActionSheet.CancelAction.Custom -> cancelAction.action.action.invoke()
        is SharedApplicationActionSheet.CancelAction.Default -> cancelAction.action.invoke()
    }
}
