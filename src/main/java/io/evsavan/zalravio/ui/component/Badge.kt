/*
 * Shows short text in a Material 3 badge. Colours default to the theme's error pair, and callers
 * can override them through the parameters.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FBadge(
    text: String,
    modifier: Modifier = Modifier,
    containerColor: Color = ZalravioTheme.colorScheme.error,
    contentColor: Color = ZalravioTheme.colorScheme.onError
) {
    Badge(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        content = {
            FText(
                text = text,
                style = ZalravioTheme.text.footnote.copy(fontSize = 11.sp, lineHeight = 16.sp)
            )
        }
    )
}
