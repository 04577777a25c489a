/*
 * Draws a segmented toggle: a rounded row with one equal-width cell per item, where the cell equal
 * to checkedItem gets a surface background and stronger text color. Selection is hoisted, so a tap
 * only reports the item through onCheckedChange and the caller must pass the new checkedItem back
 * for the highlight to move. An optional badge with badgeText can be pinned to the top-end corner
 * of one cell.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList

@Composable
fun <I> FToggleButtonGroup(
    items: ImmutableList<I>,
    checkedItem: I,
    onCheckedChange: (I) -> Unit,
    modifier: Modifier = Modifier,
    itemToString: (I) -> String = { it.toString() },
    itemWithBadge: I? = null,
    badgeText: String? = null,
) {
    // The 3.dp padding insets the cells, so the 10.dp cell corners sit inside the 12.dp outer
    // corner.
    Row(
        modifier
            .fillMaxWidth()
            .background(ZalravioTheme.colorScheme.primaryContainer, shape = RoundedCornerShape(12.dp))
            .padding(3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Cells are matched by equality, so duplicate items would all be highlighted and all carry
        // a badge. With weight(1f) each cell takes an equal share, for example a third of the
        // inner width for three items.
        items.forEach { item ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (checkedItem == item) ZalravioTheme.colorScheme.surface else Palette.transparent,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clip(RoundedCornerShape(10.dp))
                    .clickable { onCheckedChange(item) }
            ) {
                // Text is centered in the cell, and its vertical padding of 9.dp sets the cell
                // height.
                FText(
                    text = itemToString(item),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 9.dp, horizontal = 0.dp),
                    style = ZalravioTheme.text.headline,
                    color = if (checkedItem == item) ZalravioTheme.colorScheme.onSurface
                    else ZalravioTheme.colorScheme.onSurfaceVariant
                )
                // A badge appears only when both values are set. Because itemWithBadge defaults to
                // null, a null item in the list would match it whenever badgeText is given.
                if (itemWithBadge == item && badgeText != null) {
                    // Drawn after the label, the badge overlaps it at the top-end. It has a fixed
                    // height of 24.dp.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                ZalravioTheme.colorScheme.success,
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 12.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 6.dp
                                )
                            )
                            .padding(horizontal = 12.dp, vertical = 0.dp)
                            .height(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // badgeText is already smart-cast to non-null by the check above.
                        FText(
                            text = badgeText,
                            style = ZalravioTheme.text.footnote,
                            color = ZalravioTheme.colorScheme.onSuccess,
                        )
                    }
                }
            }
        }
    }
}
