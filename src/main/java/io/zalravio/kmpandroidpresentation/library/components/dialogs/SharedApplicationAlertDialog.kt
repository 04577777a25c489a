/*
 * Renders a shared alert model as a Material 3 alert dialog. The optional action becomes the
 * confirm button, colored by its style, and the dismiss button always shows. Both the dismiss
 * button and a dismiss request from outside run handleCancel before onDismiss. The confirm button
 * runs only the action and then onDismiss.
 */
package io.zalravio.kmpandroidpresentation.library.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.resources.compose.stringResource
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpsharedpresentation.MR

@Composable
fun SharedApplicationAlertDialog(
    alert: SharedApplicationAlert,
    onDismiss: () -> Unit,
) {
    // The context is needed to turn the alert's shared titles and message into displayable
    // strings.
    val context = LocalContext.current

    // With no action the dialog has a single button, so it reads as OK; with an action it reads as
    // Cancel.
    val cancelText = when (alert.action) {
        null -> {
            MR.strings.alert_ok
        }

        else -> {
            MR.strings.alert_cancel
        }
    }
    // This resolved label is only the fallback for the dismiss button, used when the cancel action
    // is not Custom.
    val cancelText_ = stringResource(resource = cancelText)
    AlertDialog(
        onDismissRequest = {
            handleCancel(alert)
            onDismiss()
        },
        confirmButton = {
            alert.action?.let { action ->
                val color = if (action.style == SharedApplicationAlert.Action.Style.DESTRUCTIVE) {
                    // Destructive actions take the theme's error color so they stand out from
                    // ordinary primary-colored ones.
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.primary
                }
                TextButton(
                    onClick = {
                        action.action.invoke()
                        onDismiss()
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = color)
                ) {
                    Text(action.title.toString(context))
                }
            }
        },
        dismissButton = {
            // A custom cancel action supplies its own title; otherwise the default label is used
            val text = (alert.cancelAction as? SharedApplicationAlert.CancelAction.Custom)
                ?.action?.title?.toString(context) ?: cancelText_
            TextButton(
                onClick = {
                    handleCancel(alert)
                    onDismiss()
                }
            ) {
                Text(text)
            }
        },
        title = {
            HarmonizeDialogWindowNavigationBar()
            Text(alert.title.toString(context))
        },
        text = {
            alert.message?.let { message ->
                Text(message.toString(context))
            }
        }
    )
}

/**
 * A null cancel action does nothing; Custom runs its nested action's callback, and Default runs
 * its own callback.
 */
private fun handleCancel(alert: SharedApplicationAlert) {
    when (val cancelAction = alert.cancelAction) {
        null -> {}
        is SharedApplicationAlert.CancelAction.Custom -> {
            cancelAction.action.action.invoke()
        }

        is SharedApplicationAlert.CancelAction.Default -> {
            cancelAction.action.invoke()
        }
    }
}
