/*
 * Defines two reusable composable lambdas for lazy list items: a locations banner and an
 * empty-state message, both reading text from string resources.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.Banner
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * As object properties, each lambda is created once and shared by every caller.
 */
internal object ComposableSingletonsLocationListScreen {

    /**
     * Bottom padding of 16dp spaces the banner from the item below.
     */
    val locationsBannerItem: @Composable LazyItemScope.() -> Unit = {
        Banner(R.drawable.img_locations_banner, stringResource(R.string.location_list_banner_title), stringResource(R.string.location_list_banner_subtitle), modifier = Modifier.padding(bottom = 16.dp))
    }

    /**
     * Text fills the width and is centered, padded 16dp on every side.
     */
    val emptyLocationsItem: @Composable LazyItemScope.() -> Unit = {
        FText(stringResource(R.string.location_list_empty_state_title), Modifier.fillMaxWidth().padding(16.dp), ZalravioTheme.text.body, ZalravioTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
    }
}
