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
internal val lambda106816781: @Composable () -> Unit = {
  SnapshotOverlay(
    modifier = Modifier.fillMaxWidth(),
    text = stringResource(R.string.camera_preview_is_unavailable)
  )
}

/**
 * Reset icon used in the MatrixSection.
 */
internal val lambda1750990431: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_reset),
    contentDescription = "reset",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

/**
 * Clear icon used in the MatrixSection.
 */
internal val lambda1169629978: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_delete),
    contentDescription = "Clear",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}
