/*
 * Lays out camera items in a vertical lazy grid with exactly three fixed columns and fixed
 * spacing. The caller supplies only the items.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun CameraLazyGrid(
    content: LazyGridScope.() -> Unit,
) {
    // Each column gets (width − 2×16dp)/3; at 960dp that is about 309dp. Padding is vertical only,
    // so the outer columns touch the grid's edges.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(vertical = 16.dp),
        content = content
    )
}
