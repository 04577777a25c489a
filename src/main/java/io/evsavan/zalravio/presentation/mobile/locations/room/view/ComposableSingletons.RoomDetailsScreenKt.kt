package io.evsavan.zalravio.presentation.mobile.locations.room.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// Delete icon tinted with the theme's error color
val deleteIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = null,
        tint = ZalravioTheme.colorScheme.error
    )
}

// Move-cameras icon tinted with the theme's onSurfaceVariant color
val moveCamerasIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_move_cameras),
        contentDescription = null,
        tint = ZalravioTheme.colorScheme.onSurfaceVariant
    )
}
