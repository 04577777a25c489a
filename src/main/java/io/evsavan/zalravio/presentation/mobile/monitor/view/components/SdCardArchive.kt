/*
 * Two composable placeholders for a records archive screen: one shown when the archive cannot be
 * reached, one shown when it holds no records. Both center a column of content inside a full-size,
 * 16dp-padded box. The empty variant picks its title from the recording flag and adds an action
 * button only for full access. A preview renders the empty variant with its default arguments.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Takes no parameters, so its two texts never change, and the box always scrolls vertically.
 */
@Composable
internal fun RecordsArchiveUnavailablePlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FText(
                text = stringResource(R.string.monitor_archive_not_available_events_title),
                style = ZalravioTheme.typography.titleMedium,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )

            VSpacer(8.dp)

            FText(
                text = stringResource(R.string.monitor_archive_not_available_events_subtitle),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * All parameters have defaults, so it can be called bare. The button's action is the optional
 * callback.
 */
@Composable
internal fun RecordsArchiveEmptyPlaceholder(
    isFullAccess: Boolean = false,
    isRecordingEnabled: Boolean = true,
    scrollEnabled: Boolean = true,
    onButtonClicked: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .then(
                if (scrollEnabled) {
                    Modifier.verticalScroll(rememberScrollState())
                } else Modifier
            )
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_folder_80),
                contentDescription = "saved videos",
                tint = ZalravioTheme.colorScheme.outlineVariant,
            )

            VSpacer(8.dp)

            FText(
                text = stringResource(
                    if (isRecordingEnabled) R.string.monitor_sdcard_archive_empty_title
                    else R.string.monitor_sdcard_archive_empty_recording_disabled_title
                ),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )

            // The spacer and button share this check, so without full access neither is laid out
            // and the column ends at the title.
            if (isFullAccess) {
                VSpacer()

                FTextButton(
                    text = stringResource(R.string.monitor_sdcard_archive_empty_button),
                    onClick = { onButtonClicked?.invoke() }
                )
            }

        }
    }
}

@Preview
@Composable
private fun SdCardArchiveEmptyPlaceholderPreview() {
    // With the defaults (no full access, recording on, scrolling on), this shows the icon and the
    // ordinary empty title, with no button.
    RecordsArchiveEmptyPlaceholder()
}
