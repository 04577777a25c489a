package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.SnapshotOverlay
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * ComposableSingletons for this file - these lambda instances are created once and reused
 * across all usages.
 */

/**
 * Overlay telling that the camera preview is unavailable.
 */
internal val matrixPreviewUnavailableOverlay: @Composable () -> Unit = {
  SnapshotOverlay(
    modifier = Modifier.fillMaxWidth(),
    text = stringResource(R.string.camera_preview_is_unavailable)
  )
}

/**
 * Reset icon used in the MatrixSection.
 */
internal val matrixResetIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_reset),
    contentDescription = "reset",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

/**
 * Clear icon used in the MatrixSection.
 */
internal val matrixClearIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_delete),
    contentDescription = "Clear",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}
