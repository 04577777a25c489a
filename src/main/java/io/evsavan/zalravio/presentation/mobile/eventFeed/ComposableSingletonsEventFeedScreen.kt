/*
 * Holds three composable lambdas, each drawing a themed Icon from a drawable resource. Because
 * they are vals of an object, each lambda instance is created once and reused wherever a screen
 * passes it as an icon slot.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object ComposableSingletonsEventFeedScreen {
    /**
     * Uses the same close drawable as closeIcon, but with the lower-emphasis onSurfaceLow tint and
     * its own content description.
     */
    internal val closeBannerIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close banner",
            tint = ZalravioTheme.colorScheme.onSurfaceLow
        )
    }
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close",
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
    /**
     * Unlike the close icons, this one draws the download drawable; it keeps the onSurfaceVariant
     * tint used by closeIcon.
     */
    internal val downloadIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_download_24),
            contentDescription = "download",
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}
