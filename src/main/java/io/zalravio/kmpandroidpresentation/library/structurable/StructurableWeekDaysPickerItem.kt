/*
 * Draws a full-width row of circular weekday cells, one for each entry in model.days, in list
 * order. Each cell's colors follow its selected flag, and a tap passes the cell's day to
 * model.onDayToggle. The item keeps no selection state of its own, so a cell's highlight changes
 * only when model.days reports a different selected value on a later composition.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.icerock.moko.resources.compose.colorResource
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.weekdayspicker.StructurableWeekDaysPickerViewModel

@Composable
fun StructurableWeekDaysPickerItem(
    model: StructurableWeekDaysPickerViewModel,
    modifier: Modifier = Modifier,
) {
    // Each cell label is turned into a string with toString(context), so the context is read here.
    val context = LocalContext.current

    // With no horizontal padding, SpaceBetween puts the first and last cells at the row edges and
    // shares the leftover width evenly between cells.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp, horizontal = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        model.days.forEach { cell ->
            val label = cell.label.toString(context)
            // The selected flag switches the background and text colors together, so each text
            // color stays paired with the fill it sits on.
            val backgroundColor = if (cell.selected) {
                colorResource(MR.colors.primary)
            } else {
                colorResource(MR.colors.android_surface_container)
            }
            val textColor = if (cell.selected) {
                colorResource(MR.colors.on_primary_text)
            } else {
                colorResource(MR.colors.android_on_surface_variant)
            }
            // clip comes before background and clickable, so both the fill and the press
            // indication are drawn inside the 36dp circle.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(backgroundColor)
                    .clickable { model.onDayToggle(cell.day) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
