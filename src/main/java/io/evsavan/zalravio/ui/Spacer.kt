/*
 * Fixed-size empty gaps for rows and columns. Each takes one size in dp, with a default of 16.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Vertical gap; 16 dp unless told otherwise. */
@Composable
fun VSpacer(height: Dp = 16.dp) {
    Spacer(Modifier.height(height))
}

/** Horizontal gap; 16 dp unless told otherwise. */
@Composable
fun HSpacer(width: Dp = 16.dp) {
    Spacer(Modifier.width(width))
}
