/*
 * Draws a centred block inside a ListSection: a drawable resource image, a title, then a subtitle.
 * A VSpacer separates each pair. The caller's modifier goes to the ListSection wrapper, while the
 * inner Column always fills the width with 16dp padding. The text is centre-aligned, and the
 * subtitle uses the low-emphasis onSurfaceLow colour.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun Banner(
    imageRes: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied here on the wrapper, not on the Column, so size or padding
    // passed in affects the section as a whole.
    ListSection(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null contentDescription, accessibility services treat the image as decorative
            // and read only the two texts.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null
            )
            // VSpacer is called with its default arguments.
            VSpacer()
            FText(
                text = title,
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            VSpacer()
            FText(
                text = subtitle,
                style = ZalravioTheme.text.body,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                textAlign = TextAlign.Center
            )
        }
    }
}
