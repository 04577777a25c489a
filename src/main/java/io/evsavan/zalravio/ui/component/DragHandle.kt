/*
 * Draws the drag handle for the top of a bottom sheet. An outer full-width box with 16 dp of
 * padding above and below centers an inner 32 by 4 dp bar, filled with the theme's onSurfaceLow
 * color.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun BottomSheetDragHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // RoundedCornerShape(50) rounds each corner by half the bar's shorter side, so the 4 dp
        // tall bar gets fully round ends.
        Box(
            Modifier
                .background(
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    shape = RoundedCornerShape(50)
                )
                .size(width = 32.dp, height = 4.dp),
        )
    }
}
