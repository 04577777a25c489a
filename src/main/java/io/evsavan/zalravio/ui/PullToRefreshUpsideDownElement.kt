/*
 * Defines the modifier element behind the upside-down pull-to-refresh. create builds a
 * PullToRefreshUpsideDownModifierNode from the element's values. On recomposition, update copies
 * the new values onto the existing node. inspectableProperties exposes the same values to tooling.
 */
package io.evsavan.zalravio.ui

import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal data class PullToRefreshUpsideDownElement(
    val isRefreshing: Boolean,
    val onRefresh: () -> Unit,
    val enabled: Boolean,
    val state: PullToRefreshState,
    val threshold: Dp,
) : ModifierNodeElement<PullToRefreshUpsideDownModifierNode>() {
    override fun create(): PullToRefreshUpsideDownModifierNode =
        PullToRefreshUpsideDownModifierNode(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            enabled = enabled,
            state = state,
            threshold = threshold
        )

    /**
     * The callback, enabled flag, state and threshold are copied unconditionally.
     */
    override fun update(node: PullToRefreshUpsideDownModifierNode) {
        node.onRefresh = onRefresh
        node.enabled = enabled
        node.state = state
        node.threshold = threshold

        // node.update() is called only when the refreshing flag actually changes, so unchanged
        // recompositions don't trigger it.
        if (node.isRefreshing != isRefreshing) {
            node.isRefreshing = isRefreshing
            node.update()
        }
    }

    override fun InspectorInfo.inspectableProperties() {
        // This is the name the layout inspector reports for the modifier.
        name = "PullToRefreshModifierNode"
        properties["isRefreshing"] = isRefreshing
        properties["onRefresh"] = onRefresh
        properties["enabled"] = enabled
        properties["state"] = state
        properties["threshold"] = threshold
    }
}
