/*
 * Adds pull-to-refresh handling that can work normally or upside down, plus an indicator modifier
 * for the upside-down case. fPullToRefresh chooses the library's pullToRefresh or the custom
 * PullToRefreshUpsideDownElement. The upside-down path receives a negated threshold.
 * pullToRefreshUpsideDownIndicator reads the same PullToRefreshState to slide the indicator
 * according to the pull fraction.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.background
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.fPullToRefresh(
    isRefreshing: Boolean,
    state: PullToRefreshState,
    enabled: Boolean = true,
    upsideDown: Boolean = false,
    threshold: Dp = PullToRefreshDefaults.PositionalThreshold,
    onRefresh: () -> Unit,
): Modifier {
    val modifier = if (upsideDown) {
        PullToRefreshUpsideDownElement(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            enabled = enabled,
            state = state,
            threshold = threshold * -1,
        )
    } else {
        Modifier.pullToRefresh(
            isRefreshing = isRefreshing,
            state = state,
            enabled = enabled,
            onRefresh = onRefresh,
            threshold = threshold,
        )
    }
    // The chosen modifier is appended after the receiver's existing chain, so earlier modifiers
    // are kept.
    return then(modifier)
}

@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.pullToRefreshUpsideDownIndicator(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    shape: Shape = PullToRefreshDefaults.shape,
    containerColor: Color = Color.Unspecified,
    elevation: Dp = PullToRefreshDefaults.Elevation,
) = drawWithContent {
    // Only the bottom edge is bounded. Content drawn below the indicator's own height is cut off,
    // while overflow up or sideways stays visible.
    clipRect(
        left = -Float.MAX_VALUE,
        top = -Float.MAX_VALUE,
        right = Float.MAX_VALUE,
        bottom = size.height
    ) {
        this@drawWithContent.drawContent()
    }
}.graphicsLayer {
    // A shadow is shown only while the user is pulling or a refresh is running.
    val isRendering = state.distanceFraction > 0f || isRefreshing
    val translateFraction = -1f
    // The formula is translationY = height * (1 - fraction). With a height of 40px, fraction 0
    // gives 40, pushing the indicator a full height down, fraction 0.5 gives 20, and fraction 1
    // gives 0.
    val distance =
        state.distanceFraction * translateFraction * this.size.height +
            this.size.height
    translationY = distance
    shadowElevation = if (isRendering) elevation.toPx() else 0f
    this.shape = shape
    // The layer is clipped to the shape, so the shadow and background follow its outline.
    clip = true
}.background(
    containerColor,
    shape
)
