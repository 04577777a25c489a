/*
 * Renders the controls shown while a timeline range is being selected on the monitor screen, all
 * driven by the screen's view model and its lifecycle-aware state. Two buttons set the current
 * position as the left or right edge of the selection. In Download selection mode, a custom export
 * button appears whose enabled state and colors follow the limit flag and the export progress. In
 * any other mode, a delete button opens a confirmation dialog whose visibility lives in local
 * state. A cancel button always ends selection mode.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen.Companion.rememberViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
internal fun MonitorScreen.TimelineSelectionControls() {
    val model = rememberViewModel()
    val state by model.state.collectAsStateWithLifecycle()
    // Dialog visibility is held locally with remember, not in the view model, so it is lost if
    // this composable leaves composition; the delete button sets it and dismissal clears it.
    var isDeleteDialogVisible by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Start maps to SelectionSide.Left and end to SelectionSide.Right; both buttons take
            // equal weight so they split the row width.
            SelectionSetterButton(
                iconRes = R.drawable.ic_selection_start,
                title = stringResource(R.string.monitor_selection_start_button),
                modifier = Modifier.weight(1f),
                onClick = { model.setCurrentPositionAsSelection(SelectionSide.Left) },
            )
            HSpacer(12.dp)
            SelectionSetterButton(
                iconRes = R.drawable.ic_selection_end,
                title = stringResource(R.string.monitor_selection_end_button),
                modifier = Modifier.weight(1f),
                onClick = { model.setCurrentPositionAsSelection(SelectionSide.Right) },
            )
        }

        VSpacer(12.dp)

        // The check uses is, but state is a delegated property and cannot be smart-cast, so the
        // next line re-casts with as? to get the typed Download value.
        if (state.timelineSelectionMode is TimelineSelectionMode.Download) {
            val downloadSelection = state.timelineSelectionMode as? TimelineSelectionMode.Download
            // Recomputed only when the selection or the progress flag changes. Export is allowed
            // only when the limit is not exceeded and no export is running: with limitExceeded
            // true it is false, and with limitExceeded false but an export in progress it is also
            // false.
            val canExport by remember(downloadSelection, state.archiveExportInProgress) {
                mutableStateOf(
                    downloadSelection?.limitExceeded != true &&
                        !state.archiveExportInProgress,
                )
            }
            // One color serves the ripple, the label and the info text, so the disabled look
            // (onSurface at 64% alpha) stays consistent across them.
            val contentColor = if (canExport) {
                ZalravioTheme.colorScheme.onPrimary
            } else {
                ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.64f)
            }

            // The background is drawn with the same rounded shape that clip then applies, so the
            // ripple stays inside the corners. The last padding sits inside the clickable area, so
            // the whole 56dp-minimum box reacts to taps.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 56.dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        color = if (canExport) {
                            ZalravioTheme.colorScheme.primary
                        } else {
                            ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.12f)
                        },
                        shape = RoundedCornerShape(16.dp),
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(color = contentColor),
                        enabled = canExport,
                    ) {
                        // Runs only when canExport is true, because the clickable is disabled
                        // otherwise.
                        model.exportSelectedCloudArchive()
                    }
                    .padding(10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // While an export runs, a 22dp spinner replaces both the label and the info text.
                if (state.archiveExportInProgress) {
                    FCircularProgressIndicator(modifier = Modifier.size(22.dp))
                } else {
                    FText(
                        text = stringResource(R.string.monitor_selection_download_button),
                        style = ZalravioTheme.typography.labelLarge,
                        color = contentColor,
                    )
                    (state.timelineSelectionMode as? TimelineSelectionMode.Download)
                        ?.infoText
                        ?.takeIf(String::isNotBlank)
                        ?.let { info ->
                            VSpacer(4.dp)
                            // Shown only when the Download mode carries non-blank info text, which
                            // is dimmed further to 64% of contentColor's alpha.
                            FText(
                                text = info,
                                style = ZalravioTheme.typography.labelLarge,
                                color = contentColor.copy(alpha = 0.64f),
                            )
                        }
                }
            }
        } else {
            // Covers every selection mode other than Download; it only opens the confirmation
            // dialog and does not delete anything directly.
            FButtonWide(
                text = stringResource(R.string.monitor_delete_archive_button),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { isDeleteDialogVisible = true },
            )
        }

        VSpacer(8.dp)

        // Shown in every mode, so the user can always leave selection mode.
        FTextButtonWide(
            text = stringResource(R.string.monitor_selection_cancel_button),
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = { model.stopSelectionMode() },
        )
    }

    // The dialog is always composed and shown through the show flag. Confirming deletes the
    // selected archive, and dismissing clears the local visibility flag.
    FAlertDialog(
        show = isDeleteDialogVisible,
        title = stringResource(R.string.monitor_delete_archive_dialog_title),
        message = stringResource(R.string.monitor_delete_archive_dialog_message),
        confirmButtonTitle = stringResource(R.string.monitor_delete_archive_dialog_confirm_button),
        confirmButtonTextColor = ZalravioTheme.colorScheme.error,
        onConfirm = { model.deleteSelectedArchive() },
        onDismiss = { isDeleteDialogVisible = false },
    )
}
