/*
 * Draws a full-width informational banner about cloud storage, with a title and subtitle taken
 * from string resources. An outer rounded box paints the theme's primary container color and holds
 * two layers: a decorative cloud-and-stars image pinned to the bottom-right corner and, on top of
 * it, a padded row. That row holds a round icon badge and a two-line text column. The banner has
 * no state or callbacks, and callers control its placement only through the modifier.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The caller's modifier comes first in the chain, so the banner's own full width, background and
 * clip are applied after whatever size or padding the caller sets.
 */
@Composable
fun CloudStorageBanner(modifier: Modifier = Modifier) {
    // The background draws the rounded shape, but only the clip stops children such as the corner
    // image from spilling past the 8dp corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ZalravioTheme.colorScheme.primaryContainer,
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
    ) {
        // This image is declared before the row, so it is drawn underneath the text. With
        // FillHeight at 66dp, its width follows the drawable's aspect ratio.
        Image(
            painterResource(R.drawable.clouds_and_stars),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .height(66.dp),
            contentScale = ContentScale.FillHeight
        )
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A 40dp surface-colored circle with the tinted icon centered in it.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(ZalravioTheme.colorScheme.surface)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_cloud_filled),
                    contentDescription = "Cloud",
                    modifier = Modifier.align(Alignment.Center),
                    tint = ZalravioTheme.colorScheme.primary
                )
            }
            HSpacer()
            // CenterVertically overrides the row's Top alignment for this column alone, centering
            // the text against the 40dp badge.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FText(
                    stringResource(R.string.cloud_storage_banner_title),
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onPrimaryContainer
                )
                FText(
                    stringResource(R.string.cloud_storage_banner_subtitle),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onPrimaryContainer,
                )
            }
        }
    }
}

/**
 * Renders the banner with the default modifier only.
 */
@Composable
@Preview
private fun CloudStorageBannerPreview() {
    CloudStorageBanner()
}
