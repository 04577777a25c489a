/*
 * Renders one attached invoice file as a row whose layout depends on its upload status. While
 * uploading, it shows a card with the file-type icon, the name, a cancel button, a progress bar
 * with a percentage and a hint. Once uploaded, it shows a two-line list item with a delete icon.
 * Both layouts pass the caller's onDeleteClick, and both get their leading icon from fileIconRes.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.core.R as CoreR
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
internal fun InvoiceFileRow(
    file: InvoiceFormViewModel.UploadedInvoiceFile,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Binding the status to a local lets the Uploading branch read status.progress through a smart
    // cast.
    when (val status = file.uploadStatus) {
        is InvoiceFormViewModel.UploadStatus.Uploading -> {
            // The surface colour and rounded shape are applied before the caller's modifier, and
            // the 12/10 dp inner padding is applied last, so the content is laid out inside that
            // background.
            Column(
                modifier = Modifier
                    .clippedBackground(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .then(modifier)
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Color.Unspecified leaves the file-type drawable in its own colours rather
                    // than tinting it.
                    Icon(
                        painter = painterResource(fileIconRes(file.type)),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified
                    )
                    HSpacer(12.dp)
                    // weight(1f) gives the name all width left after the icon, spacers and button,
                    // so a long name is cut to one ellipsized line and the cancel button stays on
                    // screen.
                    FText(
                        file.fileName,
                        modifier = Modifier.weight(1f),
                        textStyle = ZalravioTheme.text.primaryText,
                        color = ZalravioTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    HSpacer(8.dp)
                    // During upload the same onDeleteClick callback backs this error-coloured
                    // cancel icon.
                    IconButton(onClick = onDeleteClick) {
                        Icon(
                            painter = painterResource(CoreR.drawable.ic_cancel_24),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.error
                        )
                    }
                }
                VSpacer(6.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The progress lambda reads status.progress, which is treated as a fraction in
                    // 0..1, since the label beside it multiplies it by 100.
                    LinearProgressIndicator(
                        progress = { status.progress },
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(4.dp)),
                        color = ZalravioTheme.colorScheme.primary,
                        trackColor = ZalravioTheme.colorScheme.surfaceContainerHighest
                    )
                    HSpacer(8.dp)
                    // toInt truncates rather than rounds: a progress of 0.456 gives 45.6 and shows
                    // "45%", and 0.999 still shows "99%".
                    FText(
                        "${(status.progress * 100).toInt()}%",
                        textStyle = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                }
                VSpacer(4.dp)
                FText(
                    stringResource(R.string.invoice_upload_uploading_hint),
                    textStyle = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow
                )
            }
        }
        is InvoiceFormViewModel.UploadStatus.Uploaded -> {
            // The uploaded state drops the progress bar and hint, and passes onDeleteClick as the
            // item's onClick, with a trash icon as the trailing icon.
            TwoLineListItem(
                title = file.fileName,
                modifier = Modifier
                    .clippedBackground(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .then(modifier),
                leadingIcon = painterResource(fileIconRes(file.type)),
                leadingIconTint = Color.Unspecified,
                trailingIcon = painterResource(R.drawable.ic_delete),
                trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                onClick = onDeleteClick
            )
        }
    }
}

/**
 * The when is an exhaustive expression over the file-type enum, so adding a new type will not
 * compile until it is given an icon here.
 */
private fun fileIconRes(type: InvoiceFormViewModel.InvoiceFileType): Int =
    when (type) {
        InvoiceFormViewModel.InvoiceFileType.PDF -> R.drawable.ic_pdf_24
        InvoiceFormViewModel.InvoiceFileType.WORD -> R.drawable.ic_word_24
    }
