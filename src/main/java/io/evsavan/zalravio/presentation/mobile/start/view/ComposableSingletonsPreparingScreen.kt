/*
 * Holds one shared composable lambda that runs in an AnimatedVisibilityScope and draws the app
 * name in the theme's small display style and on-surface color.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsPreparingScreen {
    /**
     * As a val on an object, every read returns this same lambda instance.
     */
    val appNameTitle: @Composable AnimatedVisibilityScope.() -> Unit = {
        FText(
            text = stringResource(id = R.string.app_name),
            style = ZalravioTheme.typography.displaySmall,
            color = ZalravioTheme.colorScheme.onSurface,
        )
    }
}
