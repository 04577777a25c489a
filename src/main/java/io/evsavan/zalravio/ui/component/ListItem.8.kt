package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

// List item composable: a leading icon slot, a title with an optional subtitle,
// and a trailing arrow, laid out in a clickable row.
@Composable
fun FListItem(
    title: String,
    leadingIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    smallSize: Boolean = false,
    titleMaxLines: Int = 1,
    iconBgTint: Color = Palette.transparent,
    onClick: () -> Unit
) {
    // Set once the title wraps to more than one line
    val isMultilineTitle = remember { mutableStateOf(value = false) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height = if (smallSize) 56.dp else 72.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // The default transparent tint leaves only the icon visible inside the 40.dp circle.
        Box(
            modifier = Modifier
                .size(size = 40.dp)
                .background(color = iconBgTint, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            leadingIcon()
        }
        HSpacer()
        // Weight 1f takes the width left after the fixed-size icon, spacers and arrow, so long
        // text ellipsizes instead of pushing the arrow off the row.
        Column(
            modifier = Modifier.weight(weight = 1f)
        ) {
            // With the default titleMaxLines of 1 the line count never exceeds 1, so the multiline
            // state applies only when more lines are allowed. When the title wraps, the style
            // switches to a 20.sp line height. The first frame is always laid out with the default
            // style, then recomposes.
            FText(
                title,
                true,
                style = if (!isMultilineTitle.value) ZalravioTheme.text.primaryText
                else ZalravioTheme.text.primaryText.copy(lineHeight = 20.sp),
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = titleMaxLines,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { textLayoutResult ->
                    isMultilineTitle.value = textLayoutResult.lineCount > 1
                }
            )
            // The 4.dp gap appears only under a wrapped title; a single-line title sits directly
            // above the subtitle.
            if (isMultilineTitle.value) VSpacer(height = 4.dp)
            subtitle?.let { text ->
                FText(
                    text = text,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        HSpacer()
        // The arrow is decorative; the row's click handler carries the action.
        Icon(
            modifier = Modifier.size(size = 24.dp),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceLow
        )
        HSpacer()
    }
}
