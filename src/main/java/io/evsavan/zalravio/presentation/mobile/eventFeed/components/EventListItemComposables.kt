/*
 * Supplies the list item placeholder slot, also drawing CameraStatusEventPlaceholder with no
 * arguments.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.runtime.Composable

internal val eventListItemPlaceholder: @Composable () -> Unit = {
    CameraStatusEventPlaceholder()
}
