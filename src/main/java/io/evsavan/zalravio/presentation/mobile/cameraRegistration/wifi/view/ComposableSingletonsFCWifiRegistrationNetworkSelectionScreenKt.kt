/*
 * Keeps one refresh-icon composable as a value in an object, so every caller shares the same
 * lambda.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

object ComposableSingletonsFCWifiRegistrationNetworkSelectionScreenKt {
    /**
     * The tint is read from the theme's onSurface color, so it follows the active color scheme.
     */
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_refresh),
            contentDescription = "refresh",
            tint = ZalravioTheme.colorScheme.onSurface,
        )
    }
}
