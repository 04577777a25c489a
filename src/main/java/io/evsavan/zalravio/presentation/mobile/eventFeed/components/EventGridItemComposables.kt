/*
 * Supplies the grid item placeholder slot, which just draws CameraStatusEventPlaceholder.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.runtime.Composable

internal val eventGridItemPlaceholder: @Composable () -> Unit = {
    CameraStatusEventPlaceholder()
}
