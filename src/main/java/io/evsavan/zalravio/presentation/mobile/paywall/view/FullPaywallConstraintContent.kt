/*
 * Builds a timeline inside a ConstraintLayout scope: a rounded gradient bar beside three icon and
 * description rows, each row placed by constraint blocks that point at earlier references. Each
 * composition clears the scope, makes the references again in a fixed order and attaches one
 * constraint block per child. The write to contentTracker invalidates FullPaywallMeasurePolicy,
 * which reads that state while measuring. After composition, a SideEffect builds a ConstraintSet
 * from the scope: the first one fills both start and end, and later ones go into the channel.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import io.evsavan.zalravio.presentation.mobile.R
import kotlinx.coroutines.channels.Channel

class FullPaywallConstraintContent(
	private val contentTracker: MutableState<Unit>,
	private val compositionSource: Ref<CompositionSource>,
	private val scope: ConstraintLayoutScope,
	private val channel: Channel<ConstraintSet>,
	private val start: MutableState<ConstraintSet?>,
	private val end: MutableState<ConstraintSet?>,
	private val screen: FullPaywallScreen,
	private val stateDelegate: State<FullPaywallState>
) {
	/**
	 * Call this inside the ConstraintLayout content lambda, since every child below is placed with
	 * the shared scope.
	 */
	@Composable
	operator fun invoke() {
		this.contentTracker.value = Unit
		if (this.compositionSource.value == CompositionSource.Unknown) {
			this.compositionSource.value = CompositionSource.Content
		}
		// Clearing the scope first means the createRef and createRefs calls below hand out
		// references in the same order on every recomposition, so each constraint block keeps
		// pointing at the same child.
		this.scope.reset()
		// There are seven references: createRef is for the bar, odd-numbered components are icons
		// and even-numbered ones are the descriptions beside them.
		val createRef = this.scope.createRef()
		val (component1, component2) = this.scope.createRefs()
		val (component3, component4) = this.scope.createRefs()
		val (component5, component6) = this.scope.createRefs()
		// The bar is 20 dp wide and 370 dp tall and is constrained against the first icon;
		// remember keyed on component1 rebuilds the block only when that reference changes.
		val constrainAsModifier = with(this.scope) {
			Modifier.width(Dp(20.0f)).height(Dp(370.0f)).constrainAs(
				createRef,
				remember(component1) { ConstrainBlock1(component1) }
			)
		}
		// There are four stops, at 0, 0.22, 0.32 and 1.0 of the gradient length; the first colour
		// is the same value used to tint the lock icon below.
		val brush = Brush.linearGradient(
			0.0f to Color(4279860980L),
			0.22f to Color(2321062372L),
			0.32f to Color(1082173913),
			1.0f to Color(10729680),

			)
		// An Int here is a percentage of the shorter side, so the 20 dp wide bar gets 10 dp
		// corners and both ends are fully round.
		val shape = RoundedCornerShape(50)
		Box(constrainAsModifier.background(brush, shape))
		// ConstraintBlock2 takes no reference, so it is remembered with no keys and created once.
		this@FullPaywallConstraintContent.screen.ItemIcon(R.drawable.ic_lock_24, Color(4279860980L), with(this@FullPaywallConstraintContent.scope) {
			Modifier.constrainAs(component1, remember { ConstraintBlock2 })
		})
		this@FullPaywallConstraintContent.screen.ItemDescription(
			stringResource(
				R.string.full_paywall_today_title
			), stringResource(
				R.string.full_paywall_today_subtitle
			), with(this@FullPaywallConstraintContent.scope) {
				Modifier.constrainAs(component2, remember(component1) { ConstraintBlock3(component1) })
			})
		this@FullPaywallConstraintContent.screen.ItemIcon(R.drawable.ic_photo_camera_24, Color(4285178855L), with(this@FullPaywallConstraintContent.scope) {
			// Each later icon is constrained against the description above it and against the
			// first icon.
			Modifier.constrainAs(component3, remember(component2, component1) { ConstraintBlock4(component2, component1) })
		})
		this@FullPaywallConstraintContent.screen.ItemDescription(
			stringResource(
				R.string.full_paywall_day1_title
			),
			stringResource(
				R.string.full_paywall_day1_subtitle
			), with(this@FullPaywallConstraintContent.scope) {
				Modifier.constrainAs(
					component4,
					remember(component3) { ConstraintBlock5(component3) }
				)
			})
		this@FullPaywallConstraintContent.screen.ItemIcon(R.drawable.ic_star_24, Color(4287608546L), with(this@FullPaywallConstraintContent.scope) {
			Modifier.constrainAs(component5, remember(component4, component1) { ConstraintBlock6(component4, component1) })
		})
		// Reading stateDelegate.value during composition subscribes this content to the state, so
		// a new day7Date recomposes it and publishes fresh constraints.
		this@FullPaywallConstraintContent.screen.ItemDescription(
			stringResource(
				R.string.full_paywall_day7_title
			),
			stringResource(
				R.string.full_paywall_day7_subtitle,
				this@FullPaywallConstraintContent.stateDelegate.value.day7Date
			), with(this@FullPaywallConstraintContent.scope) {
				Modifier.constrainAs(component6, remember(component5) { ConstraintBlock7(component5) })
			})
		val channel = this@FullPaywallConstraintContent.channel
		val scope = this@FullPaywallConstraintContent.scope
		// SideEffect runs only after a composition succeeds, so the scope already holds every
		// constrainAs block when the publisher reads it; remember keeps one publisher per scope
		// and channel pair.
		SideEffect(
			remember(scope, channel) {
				ConstraintSetPublisher(scope, this@FullPaywallConstraintContent.start, this@FullPaywallConstraintContent.end, channel)
			}
		)
	}

	/**
	 * Turns the current scope into a ConstraintSet and hands it to the holders of start, end and
	 * the channel.
	 */
	private class ConstraintSetPublisher constructor(
		private val scope: ConstraintLayoutScope,
		private val start: MutableState<ConstraintSet?>,
		private val end: MutableState<ConstraintSet?>,
		private val channel: Channel<ConstraintSet>
	) : () -> Unit {
		// The first pass seeds both ends; later passes queue the new constraints.
		override operator fun invoke() {
			val constraintSet = ConstraintSetForInlineDsl(this.scope)
			// If either state is unset, both get the same set, so start and end never begin out of
			// step.
			if (this.start.value == null || this.end.value == null) {
				this.start.value = constraintSet
				this.end.value = constraintSet
			} else {
				// trySend does not suspend; when the channel is full or closed, the result is
				// ignored and this set is dropped.
				this.channel.trySend(constraintSet)
			}
		}
	}
}
