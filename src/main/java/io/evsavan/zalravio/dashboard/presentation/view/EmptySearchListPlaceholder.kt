/*
 * Shows the empty search result state: a no-results image above the given text, centred inside a
 * box that fills all the space the parent offers. The text uses the theme's titleMedium style and
 * onSurface colour, so it follows theme changes.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun EmptySearchListPlaceholder(text: String) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Decorative image; the text below carries the message, so it has no content
            // description.
            Image(painter = painterResource(R.drawable.img_search_no_results), contentDescription = null)
            // Puts the default VSpacer gap between the image and the text.
            VSpacer()
            FText(
                text = text,
                style = ZalravioTheme.typography.titleMedium,
                color = ZalravioTheme.colorScheme.onSurface
            )
        }
    }
}
