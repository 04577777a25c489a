/*
 * Draws one list row as a fixed-height Row: an optional leading icon, an optional image slot, a
 * weighted text column with the title, an optional superscript label and subtitle, then an
 * optional circular badge and trailing icon. Each optional part is drawn only when its argument is
 * present, and for the subtitle and badge, non-blank or non-empty. Each drawn part has an HSpacer
 * before it, and one more HSpacer closes the row. Passing an image also switches the title and
 * subtitle to smaller text styles.
 */
package io.zalravio.kmpandroidpresentation.library.components.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * The opt-in covers combinedClickable, which comes from the experimental Foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun KmmListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    titleColor: Color = MaterialTheme.colorScheme.onSurface,
    subtitleColor: Color = MaterialTheme.colorScheme.secondary,
    titleFontWeight: FontWeight? = null,
    leadingIcon: Painter? = null,
    leadingIconTint: Color = Color.Unspecified,
    image: (@Composable () -> Unit)? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    smallSize: Boolean = false,
    titleMaxLines: Int = 2,
    badgeText: String? = null,
    superscriptLabelContent: (@Composable () -> Unit)? = null,

    onLongClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier is applied first, then full width and the height, which is 56.dp when
    // smallSize is true and 72.dp otherwise.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (smallSize) 56.dp else 72.dp)
            .let {
                // Click handling is attached only when onClick is set, so an onLongClick passed
                // without onClick has no effect and the row is not clickable.
                if (onClick != null) {
                    it.combinedClickable(onLongClick = onLongClick, onClick = onClick)
                } else {
                    it
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description and keeps Icon's default size, while the
        // trailing icon is sized to 24.dp explicitly.
        if (leadingIcon != null) {
            HSpacer()

            Icon(
                painter = leadingIcon,
                contentDescription = null,
                tint = leadingIconTint
            )
        }

        if (image != null) {
            HSpacer()

            image()
        }

        HSpacer()

        // weight(1f) gives the text column all the width left after the fixed-size parts, so a
        // long title ellipsizes instead of pushing the badge and trailing icon out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The title wraps to at most titleMaxLines lines, 2 by default, then ends in an
                // ellipsis; it uses bodyLarge without an image and labelMedium with one.
                Text(
                    text = title,
                    color = titleColor,
                    fontWeight = titleFontWeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = titleMaxLines,
                    style = if (image == null) {
                        MaterialTheme.typography.bodyLarge
                    } else {
                        MaterialTheme.typography.labelMedium
                    }
                )
                // The label sits right after the title, with a 4.dp gap, aligned to the top and
                // nudged 2.dp down.
                if (superscriptLabelContent != null) {
                    HSpacer(4.dp)

                    Box(modifier = Modifier.padding(top = 2.dp), contentAlignment = Alignment.TopStart) {
                        superscriptLabelContent()
                    }
                }
            }

            // A null or whitespace-only subtitle, such as " ", draws nothing, so the title is the
            // only text line.
            if (subtitle != null && subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = subtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = if (image == null) {
                        MaterialTheme.typography.bodyMedium
                    } else {
                        MaterialTheme.typography.bodySmall
                    }
                )
            }
        }

        // This check uses isNotEmpty rather than isNotBlank, so a badgeText of " " still draws the
        // 24.dp error-coloured circle.
        if (badgeText != null && badgeText.isNotEmpty()) {
            HSpacer()

            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.error, CircleShape)
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = badgeText,
                    color = MaterialTheme.colorScheme.onError,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
        if (trailingIcon != null) {
            HSpacer()

            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = trailingIconTint
            )
        }
        // The final spacer insets the last drawn element from the row's end edge.
        HSpacer()
    }
}
