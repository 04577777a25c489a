/*
 * Holds a shared composable lambda that draws the QR scanner drawable as an icon tinted with the
 * theme's primary color.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

val cameraPairingIcon: @Composable () -> Unit = { Icon(
    painter = painterResource(R.drawable.ic_qr_code_scanner),
    contentDescription = "qr scanner",
    tint = ZalravioTheme.colorScheme.primary
) }
