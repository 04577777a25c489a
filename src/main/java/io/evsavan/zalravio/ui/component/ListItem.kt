package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// List item composables: a simple row with an optional icon, its add and
// checkable variants, and a wide delete button item.
@Composable
fun SimpleListItem(
    title: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    textColor: Color = ZalravioTheme.colorScheme.onSurface,
    iconTint: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    // The whole full-width row is the click target, not just the icon or text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // The 24dp box is always laid out, even when icon is null, so titles line up across rows
        // with and without an icon.
        Box(modifier = Modifier.size(24.dp)) {
            icon?.let {
                Icon(
                    painter = it, contentDescription = null, tint = iconTint
                )
            }
        }
        HSpacer()
        // A single ellipsized line keeps long titles from growing the row past its fixed 56dp
        // height.
        FText(
            text = title,
            color = textColor,
            style = ZalravioTheme.text.primaryText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun AddButtonListItem(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Icon and text share the primary color.
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = painterResource(id = R.drawable.ic_add),
        iconTint = ZalravioTheme.colorScheme.primary,
        textColor = ZalravioTheme.colorScheme.primary,
        onClick = onClick,
    )
}

@Composable
fun DeleteButtonListItem(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The item keeps the 56dp row height, with its surface background clipped to 8dp rounded
    // corners.
    FTextButtonWide(
        text = title,
        modifier = modifier
            .height(56.dp)
            .clippedBackground(
                color = ZalravioTheme.colorScheme.surface, shape = RoundedCornerShape(8.dp)
            ),
        icon = R.drawable.ic_delete,
        color = ZalravioTheme.colorScheme.error,
        onClick = onClick,
    )
}

@Composable
fun CheckableListItem(
    title: String,
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    onClick: () -> Unit,
) {
    // An unchecked item passes a null icon and keeps an empty 24dp slot, so its text stays in line
    // with checked items.
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = if (isChecked) painterResource(id = R.drawable.ic_check) else null,
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = onClick,
    )
}
