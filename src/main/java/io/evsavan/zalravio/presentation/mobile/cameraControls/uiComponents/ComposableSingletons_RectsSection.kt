package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * ComposableSingletons for this file - these lambda instances are created once and reused
 * across all usages.
 */

/**
 * Delete icon used in RectsSection.
 */
internal val rectsDeleteIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_delete),
    contentDescription = null,
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}
