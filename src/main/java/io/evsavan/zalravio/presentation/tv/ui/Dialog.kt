/*
 * Shows a TV-styled Material 3 alert dialog only while show is true. Optional slots are built from
 * TvText and TvTextButton with the theme's colors.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import io.evsavan.zalravio.presentation.tv.R

@Composable
fun TvAlertDialog(
    show: Boolean,
    title: String? = null,
    message: String? = null,
    confirmButtonTitle: String = stringResource(R.string.common_dialog_confirm_button),
    onConfirm: () -> Unit = {},
    dismissButtonTitle: String? = stringResource(R.string.common_dialog_cancel_button),
    onDismiss: () -> Unit = {},
) {
    // When show is false nothing is composed, so the caller owns visibility and must reset show
    // from onDismiss for the dialog to close.
    if (show) {
        // The confirm button calls onDismiss before onConfirm, so confirming runs the dismiss path
        // first.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TvTextButton(text = confirmButtonTitle, onClick = {
                    onDismiss()
                    onConfirm()
                })
            },
            dismissButton = {
                dismissButtonTitle?.let {
                    // A null dismissButtonTitle leaves the dismiss slot empty, giving a
                    // confirm-only dialog.
                    TvTextButton(text = it, onClick = onDismiss)
                }
            },
            title = title?.let {
                {
                    // Title and message lambdas become null when their text is null, so
                    // AlertDialog omits those slots entirely.
                    TvText(
                        text = it,
                        style = ZalravioTvTheme.typography.headlineSmall,
                        color = ZalravioTvTheme.colorScheme.onSurface,
                    )
                }
            },
            text = message?.let {
                {
                    TvText(
                        text = it,
                        style = ZalravioTvTheme.typography.bodyMedium,
                        color = ZalravioTvTheme.colorScheme.onSurface,
                    )
                }
            },
            containerColor = ZalravioTvTheme.colorScheme.surfaceDim,
            properties = DialogProperties(usePlatformDefaultWidth = true)
        )
    }
}
