/*
 * Holds composable lambdas for the downloads screen as single shared instances: a banner for a
 * lazy list and three tinted icons for refresh, clear and share. Each is a JvmField on an object,
 * so it is created once and exposed as a static field instead of a getter.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.Banner
import io.evsavan.zalravio.ui.theme.ZalravioTheme

object ComposableSingletonsDownloadsScreen {

    /**
     * The LazyItemScope receiver means it can only be used as a lazy list item's content, and the
     * 16 dp bottom padding separates it from the next item.
     */
    @JvmField
    internal val bannerItem: @Composable LazyItemScope.() -> Unit = {
        Banner(
            imageRes = R.drawable.img_downloads_banner,
            title = stringResource(R.string.downloads_banner_title),
            subtitle = stringResource(R.string.downloads_banner_subtitle),
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }

    @JvmField
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.primary
        )
    }

    /**
     * Uses the error color rather than primary, unlike the refresh and share icons.
     */
    @JvmField
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.error
        )
    }

    @JvmField
    internal val shareIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share_24),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.primary
        )
    }
}
