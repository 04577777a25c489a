/*
 * Draws a full-width pull-to-refresh indicator pinned to the bottom of the enclosing box. The
 * caller's state and in-progress flag go to the pullToRefreshUpsideDownIndicator modifier. Its
 * content is a surface-coloured column holding the caller's label in a pill, then a fixed release
 * hint from resources.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.pullToRefreshUpsideDownIndicator
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The BoxScope receiver is required because align is only available there, so callers must invoke
 * this inside a Box.
 */
@Composable
fun BoxScope.EventsPullToRefreshIndicator(
    pullToRefreshState: PullToRefreshState,
    pullToRefreshInProgress: Boolean,
    pullToRefreshLabel: String,
    modifier: Modifier = Modifier
) {
    // BottomCenter alignment anchors the strip to the parent's bottom edge, and RectangleShape
    // with 0.dp elevation gives the indicator square, flat edges.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .pullToRefreshUpsideDownIndicator(
                state = pullToRefreshState,
                isRefreshing = pullToRefreshInProgress,
                shape = RectangleShape,
                elevation = 0.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The background follows fillMaxWidth, so the surface colour spans the whole strip behind
        // the pill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ZalravioTheme.colorScheme.surfaceContainer),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // RoundedCornerShape(50) means 50 percent corners, a pill at any label size. Padding
            // comes after background, so the 8.dp sits inside the coloured shape.
            Box(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.secondaryFixedDim,
                        shape = RoundedCornerShape(50)
                    )
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // softWrap lets a long label wrap onto several lines within the pill.
                FText(
                    text = pullToRefreshLabel,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSecondaryFixedVariant,
                    softWrap = true,
                )
            }
            VSpacer()
            FText(
                text = stringResource(R.string.event_feed_release_to_prev_day),
                style = ZalravioTheme.typography.bodySmall,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
            // A 6.dp spacer keeps the hint text off the strip's bottom edge.
            VSpacer(height = 6.dp)
        }
    }
}
