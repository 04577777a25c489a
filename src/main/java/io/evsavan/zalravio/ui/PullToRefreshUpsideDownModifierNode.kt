/*
 * Runs pull-to-refresh from the bottom edge as a Modifier.Node that takes part in nested
 * scrolling. Upward drags left over after the content scrolled are gathered into distancePulled,
 * which is kept at or below zero. Half of that distance, with added tension past the threshold,
 * becomes the indicator offset and is pushed into PullToRefreshState as a fraction. On release,
 * the node calls onRefresh once the halved pull passes the threshold, and otherwise animates the
 * indicator away. The owner must call update() after changing isRefreshing, so the indicator
 * animates to the threshold or back to hidden.
 */
package io.evsavan.zalravio.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScrollModifierNode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow

/**
 * Material3's pull-to-refresh node turned over: the pull starts at the end of the content and goes
 * up. The threshold comes in negative, so distances pulled are negative and the state's fraction
 * (offset / threshold) stays positive.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class PullToRefreshUpsideDownModifierNode(
    var isRefreshing: Boolean,
    var onRefresh: () -> Unit,
    var enabled: Boolean,
    var state: PullToRefreshState,
    var threshold: Dp,
) : DelegatingNode(), CompositionLocalConsumerModifierNode, NestedScrollConnection {

    /**
     * Changing the constructor properties does not invalidate the node by itself. A new
     * isRefreshing takes effect only through update().
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    /**
     * Registers this node as the connection, and passes no dispatcher because the node never
     * starts scrolls of its own.
     */
    private val nestedScrollNode = nestedScrollModifierNode(connection = this, dispatcher = null)

    /**
     * The indicator's offset in pixels, with tension applied. It is divided by thresholdPx to get
     * the state fraction.
     */
    private var verticalOffset by mutableFloatStateOf(0f)
    /**
     * The raw drag in pixels, always 0 or below, because consumeAvailableOffset caps it at zero.
     */
    private var distancePulled by mutableFloatStateOf(0f)

    /**
     * Only half the drag counts. A 300 px pull moves the indicator 150 px.
     */
    private val adjustedDistancePulled: Float
        get() = distancePulled * DRAG_MULTIPLIER

    /**
     * Read fresh from LocalDensity on every use, so it follows density changes. It needs the node
     * to be attached.
     */
    private val thresholdPx: Int
        get() = with(currentValueOf(LocalDensity)) { threshold.roundToPx() }

    override fun onAttach() {
        // The nested-scroll node must be delegated before scroll events reach this connection.
        delegate(nestedScrollNode)
        // Places the indicator without animation at the start: fully out when already refreshing,
        // hidden otherwise.
        coroutineScope.launch { state.snapTo(if (isRefreshing) 1f else 0f) }
    }

    // Swiping down while the indicator is out takes it back first
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        // No pulling while the indicator animates, while disabled or during a refresh, so the
        // indicator's position cannot be fought.
        state.isAnimating || !enabled || isRefreshing -> Offset.Zero
        // A downward drag is taken before the content scrolls, but only up to the amount already
        // pulled, because the pull cannot go above zero.
        source == NestedScrollSource.UserInput && available.y > 0 -> consumeAvailableOffset(available)
        else -> Offset.Zero
    }

    // Pulling up past the end of the content
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when {
        state.isAnimating || !enabled || isRefreshing -> Offset.Zero
        // Only leftovers from a real user drag count. Fling leftovers do not extend the pull.
        source == NestedScrollSource.UserInput -> consumeAvailableOffset(available)
        else -> Offset.Zero
    }

    /**
     * Returning the consumed vertical velocity stops the content from flinging with a release that
     * ended a pull.
     */
    override suspend fun onPreFling(available: Velocity): Velocity = Velocity(0f, onRelease(available.y))

    fun update() {
        // Launched on the node's scope, so the animations stop if the node is detached.
        coroutineScope.launch { if (isRefreshing) animateToThreshold() else animateToHidden() }
    }

    /**
     * Example: with distancePulled at -100 and available.y at +150, newOffset is capped at 0. The
     * method consumes 100 and leaves 50 for the content. With available.y at -40, the pull becomes
     * -140 and all 40 is consumed.
     */
    private fun consumeAvailableOffset(available: Offset): Offset {
        val newOffset = (distancePulled + available.y).coerceAtMost(0f)
        val dragConsumed = newOffset - distancePulled
        distancePulled = newOffset
        verticalOffset = calculateVerticalOffset()
        // Both values are negative, so the fraction is positive. An offset of -100 with a
        // threshold of -200 gives 0.5.
        coroutineScope.launch { state.snapTo(verticalOffset / thresholdPx) }
        return Offset(0f, dragConsumed)
    }

    private suspend fun onRelease(velocity: Float): Float {
        // A running refresh keeps the indicator where it is and consumes none of the fling.
        if (isRefreshing) return 0f
        // Compares magnitudes because both values are negative. With a threshold of -200, a raw
        // pull of -500 (halved to -250) refreshes, while -300 (halved to -150) hides the
        // indicator.
        if (abs(adjustedDistancePulled) > abs(thresholdPx)) onRefresh() else animateToHidden()
        // A fling with nothing pulled, or one going down, is left to the content
        val consumed = if (distancePulled == 0f || velocity > 0f) 0f else velocity
        // Cleared on every release, so the next gesture starts from zero.
        distancePulled = 0f
        return consumed
    }

    private fun calculateVerticalOffset(): Float {
        // Up to the threshold the offset equals the halved pull.
        if (abs(adjustedDistancePulled) <= abs(thresholdPx)) return adjustedDistancePulled
        // Past the threshold the indicator follows with growing tension, at most 200% overshoot
        val linearTension = (adjustedDistancePulled / thresholdPx - 1f).coerceIn(0f, 2f)
        // Example with a threshold of -200 and a halved pull of -300: linearTension is 0.5 and
        // tensionPercent is 0.4375, which gives an offset of -287.5, a fraction of 1.4375. At the
        // cap of 2 the offset is twice the threshold.
        val tensionPercent = linearTension - linearTension.pow(2) / 4
        return thresholdPx + thresholdPx * tensionPercent
    }

    private suspend fun animateToThreshold() {
        state.animateToThreshold()
        // Set after the animation finishes, so the fields agree with the indicator that now rests
        // at the threshold.
        distancePulled = thresholdPx.toFloat()
        verticalOffset = thresholdPx.toFloat()
    }

    private suspend fun animateToHidden() {
        state.animateToHidden()
        // Resets after the hide animation, so a later pull starts from nothing.
        distancePulled = 0f
        verticalOffset = 0f
    }

    private companion object {
        const val DRAG_MULTIPLIER = 0.5f
    }
}
