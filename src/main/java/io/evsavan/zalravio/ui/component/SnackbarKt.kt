/*
 * Shows Material 3 snackbar data in the theme's inverse colours, so the bar contrasts with the
 * surface behind it, and tags it "Snackbar" for UI tests.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FSnackbar(
    snackbarData: SnackbarData,
) {
    // Message and action come from snackbarData; only colours and the tag are set here.
    Snackbar(
        modifier = Modifier.testTag("Snackbar"),
        snackbarData = snackbarData,
        containerColor = ZalravioTheme.colorScheme.inverseSurface,
        contentColor = ZalravioTheme.colorScheme.inverseOnSurface,
        actionColor = ZalravioTheme.colorScheme.inversePrimary,
    )
}
