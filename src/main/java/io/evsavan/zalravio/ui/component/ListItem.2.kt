package io.evsavan.zalravio.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.core.R

// Two-line list item that shows a checkbox and the action trailing icon while in action mode.
@Composable
fun CheckableTwoLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
    trailingIcon: Painter? = null,
    actionTrailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    image: (@Composable () -> Unit)? = null,
    smallSize: Boolean = false,
    titleMaxLines: Int = 2,
    onClick: (() -> Unit)? = null,
) {
    // Both checkbox drawables are resolved on every composition, even when the checkbox is not
    // shown.
    val checkboxPainter: Painter = painterResource(
        if (isChecked) R.drawable.ic_checkbox_blue_checked
        else R.drawable.ic_checkbox_darkgrey_unchecked
    )

    // Outside action mode no leading icon is passed, so the row shows no checkbox.
    val leadingIcon: Painter? = if (isInActionMode) checkboxPainter else null
    // In action mode a null actionTrailingIcon hides the trailing icon instead of falling back to
    // trailingIcon.
    val trailingIconPainter: Painter? = if (isInActionMode) actionTrailingIcon else trailingIcon

    // onClick is passed unchanged in both modes, so the caller must flip isChecked itself.
    TwoLineListItem(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        trailingIcon = trailingIconPainter,
        image = image,
        leadingIcon = leadingIcon,
        leadingIconTint = Color.Unspecified,
        trailingIconTint = trailingIconTint,
        smallSize = smallSize,
        titleMaxLines = titleMaxLines,
        onClick = onClick,
    )
}
