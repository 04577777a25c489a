/*
 * Draws radio-style selection controls whose selection state belongs to the caller. The group
 * composables receive a list of items, mark as selected each item whose key equals selectedKey,
 * and pass the tapped item back through onSelected. FRadioGroup stacks the items vertically.
 * FTextedRadioGroup lays them out as a joined, segmented row of outlined buttons. RadioGroupItem
 * and FCheckableRadioButton draw a single indicator from a plain Boolean and handle no clicks
 * themselves.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.ImmutableList

/**
 * Selection is a plain key comparison, so two items that share selectedKey's key both appear
 * selected. The selection changes only if the caller updates selectedKey from onSelected.
 */
@Composable
fun FRadioGroup(
    options: ImmutableList<RadioGroupItem>,
    selectedKey: String?,
    onSelected: (RadioGroupItem) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading row is omitted entirely when no title is given.
        if (title != null) {
            FText(
                text = title,
                style = ZalravioTheme.text.body,
                color = ZalravioTheme.colorScheme.onSurface
            )
        }

        options.forEach {
            // The whole item is handed back on click, not only its key.
            TwoLineRadioButtonListItem(
                title = it.title,
                selected = it.key == selectedKey,
                onClick = { onSelected(it) },
                isSemibold = true,
            )
        }
    }
}

@Composable
fun FTextedRadioGroup(
    options: ImmutableList<RadioGroupItem>,
    selectedKey: String?,
    modifier: Modifier = Modifier,
    onSelected: (RadioGroupItem) -> Unit,
) {
    // These are percent corners, so 50 rounds each outer end by half the button height.
    // Remembering them keeps the same shape instances across recompositions.
    val topStartShape = remember { RoundedCornerShape(50, 0, 0, 50) }
    val middleShape = remember { RoundedCornerShape(0) }
    val topEndShape = remember { RoundedCornerShape(0, 50, 50, 0) }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        options.forEachIndexed { index, it ->
            run {
                // Index 0 is checked first. A one-item list therefore gets only the left-rounded
                // shape. With three items, index 0 is rounded on the left, index 2 on the right,
                // and index 1 has square corners.
                val shape = when (index) {
                    0 -> {
                        topStartShape
                    }
                    options.size - 1 -> {
                        topEndShape
                    }
                    else -> {
                        middleShape
                    }
                }
                // Equal weights give every segment the same width. Each segment after the first is
                // shifted 2dp left so its outline overlaps its neighbour's. The click lambda is
                // rebuilt only when onSelected or the item changes.
                FOutlinedButton(
                    text = it.title,
                    selected = it.key == selectedKey,
                    shape = shape,
                    onClick = remember(onSelected, it) { { onSelected(it) } },
                    modifier = Modifier
                        .weight(1f)
                        .offset(x = (-2).dp.takeIf { index != 0 } ?: 0.dp),
                )
            }
        }
    }
}

/**
 * Shows a title and subtitle next to a radio icon chosen by selected. It attaches no click
 * handler, so any interaction must come through modifier.
 */
@Composable
fun RadioGroupItem(
    title: String,
    subtitle: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // An unspecified tint keeps the drawable's own colours instead of recolouring it.
        Icon(
            painter = painterResource(
                if (selected) {
                    R.drawable.ic_radio_selected
                } else {
                    R.drawable.ic_radio_unselected
                }
            ), contentDescription = null, tint = Color.Unspecified
        )
        HSpacer()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold
            )

            FText(
                text = subtitle,
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * The 24dp box keeps its size while the check icon is hidden. Toggling selected therefore animates
 * only the icon and does not shift the surrounding layout.
 */
@Composable
fun FCheckableRadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both the enter and exit transitions combine a fade with a scale, so the icon grows in
        // when selected and shrinks out when cleared.
        AnimatedVisibility(
            visible = selected,
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut(),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_selected),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.primary,
            )
        }
    }
}
