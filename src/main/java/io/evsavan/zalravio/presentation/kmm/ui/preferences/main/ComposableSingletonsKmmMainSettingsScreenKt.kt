/*
 * Holds one reusable snackbar lambda for the main settings screen, which renders the given data
 * with Material 3 defaults.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.main

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

internal object ComposableSingletonsKmmMainSettingsScreenKt {
  // Default snackbar content of the main settings screen
  val snackbarContent: @Composable (SnackbarData) -> Unit = { data ->
      Snackbar(
          snackbarData = data,
      )
  }
}
