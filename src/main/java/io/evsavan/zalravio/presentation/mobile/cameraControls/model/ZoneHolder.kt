/*
 * Pairs a zone of any type with a color, a title and an availability flag.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.model

import androidx.compose.ui.graphics.Color

data class ZoneHolder<ZONE>(
    val zone: ZONE,
    val color: Color,
    val title: String,
    val isAvailable: Boolean,
)
