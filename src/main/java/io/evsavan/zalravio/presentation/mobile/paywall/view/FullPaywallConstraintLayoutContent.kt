/*
 * Builds a three-step timeline for the full paywall inside a ConstraintLayout scope it is given,
 * by acting as a composable lambda that the caller invokes as layout content. Each run marks the
 * shared tracker state, clears the scope's references and constraints, and then recreates them in
 * a fixed order. The helper hash code from before the run is compared with the one after it, and
 * the callback is scheduled only when they differ. The third row's text depends on the current
 * paywall state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import io.evsavan.zalravio.presentation.mobile.R

/**
 * Timeline content of the full paywall: a gradient line behind three icons,
 * each followed by its title and description.
 */
class FullPaywallConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val screen: FullPaywallScreen,
    private val stateDelegate: State<FullPaywallViewModel.FullPaywallState>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The tracker is written on every invocation, so anything reading that state sees this
        // content as having run again.
        contentTracker.value = Unit
        // This is read before reset so the comparison at the end is against the previous pass.
        val helpersHashCode = scope.helpersHashCode
        // This clears the previous pass's references and constraints, so the refs below are
        // created in the same order on every run.
        scope.reset()
        with(scope) {
            val re0: ConstrainedLayoutReference = createRef()
            val (re1: ConstrainedLayoutReference, re2: ConstrainedLayoutReference) = createRefs()
            val (re31: ConstrainedLayoutReference, re32: ConstrainedLayoutReference) = createRefs()
            val (re41: ConstrainedLayoutReference, re42: ConstrainedLayoutReference) = createRefs()
            // The bar is 20dp wide, and the percent-based corner shape (50%) gives it fully
            // rounded ends. Its 370dp height is fixed and not tied to the last row.
            Box(
                Modifier
                    .width(20.dp)
                    .height(370.dp)
                    .constrainAs(re0) {
                        // Linking to both the start and the end of the first icon centres the bar
                        // horizontally behind that icon column, with its top level with the icon.
                        top.linkTo(re1.top)
                        start.linkTo(re1.start)
                        end.linkTo(re1.end)
                    }
                    .background(
                        Brush.linearGradient(
                            0.0f to Color(0xFF197EF4),
                            0.22f to Color(0x8A5899E4),
                            0.32f to Color(0x4080A9D9),
                            1.0f to Color(0x00A3B8D0)
                        ),
                        RoundedCornerShape(50)
                    )
            )
            screen.ItemIcon(
                icon = R.drawable.ic_lock_24,
                backgroundColor = Color(0xFF197EF4),
                modifier = Modifier.constrainAs(re1) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            screen.ItemDescription(
                title = stringResource(R.string.full_paywall_today_title),
                description = stringResource(R.string.full_paywall_today_subtitle),
                modifier = Modifier.constrainAs(re2) {
                    top.linkTo(re1.top)
                    start.linkTo(re1.end)
                }
            )
            screen.ItemIcon(
                icon = R.drawable.ic_photo_camera_24,
                backgroundColor = Color(0xFF6AA3E7),
                modifier = Modifier.constrainAs(re31) {
                    // Each later icon starts below the previous row's description and shares the
                    // first icon's start, so all icons stay in one column.
                    top.linkTo(re2.bottom)
                    start.linkTo(re1.start)
                }
            )
            screen.ItemDescription(
                title = stringResource(R.string.full_paywall_day1_title),
                description = stringResource(R.string.full_paywall_day1_subtitle),
                modifier = Modifier.constrainAs(re32) {
                    // Each description's top is aligned with its own icon and sits just to the
                    // icon's right.
                    top.linkTo(re31.top)
                    start.linkTo(re31.end)
                }
            )
            screen.ItemIcon(
                icon = R.drawable.ic_star_24,
                backgroundColor = Color(0xFF8FB6E2),
                modifier = Modifier.constrainAs(re41) {
                    top.linkTo(re32.bottom)
                    start.linkTo(re1.start)
                }
            )
            // Reading the state value here ties this composition to it, so a new day7Date
            // recomposes the content with the reformatted subtitle.
            screen.ItemDescription(
                title = stringResource(R.string.full_paywall_day7_title),
                description = stringResource(
                    R.string.full_paywall_day7_subtitle,
                    stateDelegate.value.day7Date
                ),
                modifier = Modifier.constrainAs(re42) {
                    top.linkTo(re41.top)
                    start.linkTo(re41.end)
                }
            )
        }
        // Notify when the set of helpers changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, not during it.
            SideEffect(onHelpersChanged)
        }
    }
}
