/*
 * Keeps monitor-screen composable lambdas as properties of one object, so callers pass the same
 * lambda instances instead of building new ones. The lambdas are a snackbar renderer, an
 * export-limit error message and an empty padding-aware slot. They are internal vars, so code in
 * the same module can replace them.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FSnackbar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// Shared composable lambdas used by the monitor screen.
object MonitorScreenComposableSingletons {
  internal var snackbarContent: @Composable (SnackbarData) -> Unit =
      { snackbarData ->
      FSnackbar(snackbarData)
    }
  /**
   * The receiver is AnimatedVisibilityScope, so this lambda is meant as the content of an
   * AnimatedVisibility. It shows the error text full width with 16.dp padding, in the theme's
   * small body style and error color.
   */
  internal var exportLimitExceededError: @Composable AnimatedVisibilityScope.() -> Unit =
      {
      FText(
        text = stringResource(R.string.monitor_export_limit_exceeded_error),
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
        style = ZalravioTheme.typography.bodySmall,
        color = ZalravioTheme.colorScheme.error,
      )
    }
  /**
   * Draws nothing, for slots that expect padding-aware content.
   */
  internal var emptyContent: @Composable (PaddingValues) -> Unit =
      { paddingValues ->
    }
}
