package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
private fun OneLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    leadingIconTint: Color = Color.Unspecified,
    titleMaxLines: Int = 2,
    trailingButton: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The ripple and click handling are only added when onClick is given, so rows with no handler
    // show no press feedback. Every row fills the full width either way.
    val clickableModifier = if (onClick != null) {
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    } else {
        modifier.fillMaxWidth()
    }

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingIcon?.let { icon ->
            HSpacer()
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = leadingIconTint,
            )
        }

        HSpacer()

        // Weight 1 makes the title take the space left over, which pushes the trailing button to
        // the end edge. Long titles wrap up to titleMaxLines lines and then end in an ellipsis.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = titleMaxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }

        if (trailingButton != null) {
            HSpacer()
            trailingButton()
            // After a trailing button the end gap is 12.dp instead of the default spacer, so the
            // button sits nearer the edge.
            HSpacer(12.dp)
        } else {
            HSpacer()
        }
    }
}
