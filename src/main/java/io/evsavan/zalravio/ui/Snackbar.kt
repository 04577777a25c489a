/*
 * Wraps the Material 3 Snackbar so it takes its colors from the app theme's inverse roles: inverse
 * surface behind it, inverse-on-surface text, and inverse primary for the action.
 */
package io.evsavan.zalravio.ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FSnackbar(
    snackbarData: SnackbarData,
) {
    Snackbar(
        snackbarData = snackbarData,
        containerColor = ZalravioTheme.colorScheme.inverseSurface,
        contentColor = ZalravioTheme.colorScheme.inverseOnSurface,
        actionColor = ZalravioTheme.colorScheme.inversePrimary,
        actionContentColor = ZalravioTheme.colorScheme.inversePrimary,
    )
}
