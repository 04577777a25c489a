/*
 * Keeps one composable lambda that draws the refresh drawable as an icon, so screens can pass it
 * into a slot.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The tint is read from the theme each time the lambda composes.
 */
internal val refreshIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_refresh),
        contentDescription = "refresh",
        tint = ZalravioTheme.colorScheme.onSurface
    )
}
