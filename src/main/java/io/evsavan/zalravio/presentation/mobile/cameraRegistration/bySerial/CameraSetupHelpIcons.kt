/*
 * Five composables each draw one drawable as a Material 3 icon, tinted with the theme's onSurface
 * color, which replaces the drawable's own colors. All five pass the same string resource as their
 * content description, so screen readers give each one the same label. None takes a modifier, so
 * size and placement come from the icon defaults and the caller's layout.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun CameraSetupHelpSearchIcon() {
    // The label and tint are read during composition, so they follow the current locale and theme.
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = stringResource(id = R.string.camera_setup_help_retry_search_title),
        tint = ZalravioTheme.colorScheme.onSurface
    )
}

@Composable
fun CameraSetupHelpBarcodeScannerIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_barcode_scanner),
        contentDescription = stringResource(id = R.string.camera_setup_help_retry_search_title),
        tint = ZalravioTheme.colorScheme.onSurface
    )
}

@Composable
fun CameraSetupHelpBarcodeIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_barcode),
        contentDescription = stringResource(id = R.string.camera_setup_help_retry_search_title),
        tint = ZalravioTheme.colorScheme.onSurface
    )
}

@Composable
fun CameraSetupHelpGlobeIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_globe),
        contentDescription = stringResource(id = R.string.camera_setup_help_retry_search_title),
        tint = ZalravioTheme.colorScheme.onSurface
    )
}

@Composable
fun CameraSetupHelpResetIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_reset_round),
        contentDescription = stringResource(id = R.string.camera_setup_help_retry_search_title),
        tint = ZalravioTheme.colorScheme.onSurface
    )
}
