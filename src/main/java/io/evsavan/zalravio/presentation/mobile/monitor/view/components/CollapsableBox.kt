/*
 * Provides a collapsing container driven by a Material 3 TopAppBarScrollBehavior. The behaviour's
 * state supplies the offset, and this code sets the offset's limit and sizes the outer box from
 * it. The content sits at the bottom, so it is clipped from the top as the box shrinks.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * A box of [maxHeight] that the nested scroll of [scrollBehavior] collapses, like a top app bar:
 * its height is maxHeight plus the behaviour's (negative) height offset. With [autoExpandOnChange]
 * a change of the content's size opens it fully again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollapsableBox(
    maxHeight: Dp,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
    autoExpandOnChange: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    val density = LocalDensity.current
    val maxHeightPx = with(density) { maxHeight.toPx() }
    // SideEffect runs after each successful composition and keeps the limit at minus maxHeight, so
    // the box can shrink to zero and no further. The check avoids writing a value that is already
    // set.
    SideEffect {
        if (scrollBehavior.state.heightOffsetLimit != -maxHeightPx) {
            scrollBehavior.state.heightOffsetLimit = -maxHeightPx
        }
    }
    // For example, a maxHeight of 200dp with an offset of -50dp gives a 150dp box.
    val offset = with(density) { scrollBehavior.state.heightOffset.toDp() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight + offset)
            .clipToBounds(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier.onSizeChanged {
                if (autoExpandOnChange) scrollBehavior.state.heightOffset = 0f
            }
        ) {
            content()
        }
    }
}
