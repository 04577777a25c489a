/*
 * Draws the view model's chips as a wrapping row of pill-shaped, clickable labels, with the
 * selected chip in primary colors. Selection is read from viewModel.selectedChipId on each
 * composition. Clicks go back through viewModel.onSelectionChange with the chip's id, so the
 * composable itself holds no selection state.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.compose.colorResource

import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.chipspicker.StructurableChipsPickerViewModel
import androidx.compose.foundation.layout.ExperimentalLayoutApi

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StructurableChipsPickerItem(
    viewModel: StructurableChipsPickerViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val chips = viewModel.chips
    // With no chips it returns before FlowRow, so nothing is laid out and the passed modifier is
    // not applied at all.
    if (chips.isEmpty()) return
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        chips.forEach { chip ->
            val isSelected = chip.id == viewModel.selectedChipId
            val pillBackground = if (isSelected) {
                colorResource(MR.colors.primary)
            } else {
                colorResource(MR.colors.android_surface_container)
            }
            val pillTextColor = if (isSelected) {
                colorResource(MR.colors.on_primary_text)
            } else {
                colorResource(MR.colors.android_on_surface)
            }
            // Keyed on both viewModel and chip, so the same click lambda is reused across
            // recompositions until either key changes.
            val onClick = remember(viewModel, chip) {
                { viewModel.onSelectionChange(chip.id) }
            }
            // Order matters: clip comes before background so the fill takes the pill shape.
            // Padding comes after clickable, so the padded area is part of the tap target.
            val pillModifier = Modifier
                .wrapContentWidth()
                .clip(pillShape)
                .background(pillBackground)
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 6.dp)
            Box(
                modifier = pillModifier,
                contentAlignment = Alignment.Center
            ) {
                // The text is resolved with the Android context and kept to one unwrapped line,
                // ellipsized when it is wider than the row allows.
                Text(
                    text = chip.text.toString(context),
                    color = pillTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}

/**
 * A 50 percent corner radius gives fully rounded ends at any pill height.
 */
private val pillShape = RoundedCornerShape(50)
