package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Delete icon shown next to each paired monitor.
 */
internal val DeleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = "delete",
        tint = ZalravioTheme.colorScheme.onSurface
    )
}
