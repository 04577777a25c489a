/*
 * Wraps a column of setting rows in a full-width surface with 12.dp rounded corners and the theme
 * surface colour.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Rounded surface that groups the rows of one setting; the content is laid out in a column.
 */
@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = ZalravioTheme.colorScheme.surface
    ) {
        // topPadding is applied inside the surface, so the card background covers the gap; with
        // the default 0.dp the first row touches the card's top edge. The caller's modifier styles
        // the surface, not this column.
        Column(modifier = Modifier.fillMaxWidth().padding(top = topPadding), content = content)
    }
}
