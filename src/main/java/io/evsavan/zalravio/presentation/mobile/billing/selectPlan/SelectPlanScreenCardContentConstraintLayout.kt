/*
 * Builds the content of a subscription plan card inside a ConstraintLayoutScope, and then hands
 * the resulting constraints back to the caller. Each pass first marks the content tracker and
 * composition source. It then resets the scope and creates five refs that place the plan name,
 * feature list, price column, optional struck-out old price and action button. After the
 * composition is applied, a SideEffect wraps the scope in a ConstraintSet. On the first pass that
 * set fills both the start and end state slots; on later passes it is sent over the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.State
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.coroutines.channels.Channel

/**
 * The first six parameters are shared state owned by the caller, and this function only writes to
 * them; the rest are the card's display data.
 */
@Composable
private fun SelectPlanScreenCardContentConstraintLayout(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<ConstraintSet>,
    startConstraintSet: MutableState<ConstraintSet?>,
    endConstraintSet: MutableState<ConstraintSet?>,
    name: String,
    oldPrice: String?,
    isCurrent: Boolean,
    onClick: () -> Unit,
    isScreenSmall: Boolean,
    archiveDepth: Int,
    actualPrice: String
) {
    // Writes contentTracker on every composition of this content, before any layout work.
    contentTracker.value = Unit
    // The source only moves from Unknown to Content, so a source the caller has already set is
    // kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the refs and constraints from the previous pass, so the createRef calls below start
    // again from the same order instead of adding to the old ones.
    scope.reset()
    val nameRef = scope.createRef()
    val featuresRef = scope.createRef()
    val priceRef = scope.createRef()
    val oldPriceRef = scope.createRef()
    val buttonRef = scope.createRef()

    with(scope) {
        // Pinned to the parent's top-start corner; on small screens the title style drops to 20sp.
        FText(
            text = name,
            modifier = Modifier.constrainAs(
                ref = nameRef,

                constrainBlock = {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            ), style = ZalravioTheme.text.titleLarge.let { it ->
                it.run { if(isScreenSmall) it.copy(fontSize = 20.sp) else it }
            }, color = ZalravioTheme.colorScheme.onSurface
        )
        // Starts at 0dp and is remembered across recompositions; the price column's onSizeChanged
        // sets it to that column's measured width, so the first frame has no end padding.
        val endMargin = remember {
            mutableStateOf(0.dp)
        }
        val density = LocalDensity.current
        // The end padding keeps the features clear of the price column, whose width is measured below
        Column(
            modifier = Modifier.constrainAs(
                ref = featuresRef,

                constrainBlock = {
                    start.linkTo(nameRef.start)
                    end.linkTo(priceRef.start)
                    top.linkTo(nameRef.bottom, 12.dp)
                }
            ).fillMaxWidth().padding(end = endMargin.component1()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first feature line is a single line, so its dot is centred vertically.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier.background(color = Palette.keySecondary, shape = CircleShape).size(6.dp)
                )
                HSpacer(8.dp)
                FText(
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    text = stringResource(R.string.subscription_choose_your_plan_plan_description_1)
                )
            }
            VSpacer(8.dp)
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // This line can wrap to two lines and the row is top-aligned, so the 6dp top
                // padding keeps the dot near the first text line rather than at the row's top
                // edge.
                Box(
                    modifier = Modifier.padding(top = 6.dp).background(color = Palette.keySecondary, shape = CircleShape).size(6.dp)
                )
                HSpacer(8.dp)
                // archiveDepth is used twice: it picks the plural form and is also the number
                // formatted into it. For example, 30 gives the days plural for 30, which is
                // inserted into description_2.
                FText(
                    maxLines = 2,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    text = stringResource(
                        R.string.subscription_choose_your_plan_plan_description_2,
                        pluralStringResource(
                            R.plurals.days_plurals,
                            archiveDepth,
                            archiveDepth
                        )
                    )
                )
            }
        }
        // IntrinsicSize.Max makes the column as wide as its widest child, so the divider matches
        // the price text width. The column sits between the name's end and the parent's end, and
        // vertically between the top and the button.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max).constrainAs(
                ref = priceRef,

                constrainBlock = {
                    start.linkTo(nameRef.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(buttonRef.top)
                }
            ).onSizeChanged(
                onSizeChanged = {
                    endMargin.component2().invoke(with(density) {
                            // onSizeChanged reports pixels, so the width is converted to dp. For
                            // example, 90px at density 2 gives 45dp of end padding on the features
                            // column.
                            it.width.toDp()
                        })
                }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // On small screens the price uses 22sp, slightly larger than the 20sp used for the
            // small-screen name.
            FText(
                style = isScreenSmall.let { if (it) {
                    ZalravioTheme.text.titleLarge.copy(fontSize = 22.sp)
                } else ZalravioTheme.text.titleLarge },
                color = ZalravioTheme.colorScheme.primary,
                text = actualPrice
            )
            FDivider(
                color = ZalravioTheme.colorScheme.outlineVariant
            )
            FText(
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                text = stringResource(R.string.subscription_choose_your_plan_plan_month_label)
            )
        }
        // Only composed when an old price exists. It is placed 8dp below the top and centred
        // between the parent's start and the price column's end.
        if (oldPrice != null) {
            FText(
                modifier = Modifier.constrainAs(
                    ref = oldPriceRef,

                    constrainBlock = {
                        top.linkTo(parent.top, 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(priceRef.end)
                    }
                ),
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                textDecoration = TextDecoration.LineThrough,
                text = oldPrice
            )
        }
        // Spans the full width at the bottom; the price column's bottom is linked to its top. The
        // label depends on whether this is the current plan.
        FButtonWide(
            modifier = Modifier.constrainAs(
                ref = buttonRef,

                constrainBlock = {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            ),
            text = stringResource((isCurrent.let { if (it) {
                R.string.subscription_choose_your_plan_current_plan_button
            } else R.string.subscription_choose_your_plan_select_button })),
            onClick = onClick
        )
    }
    // Runs only after the composition is applied, so the scope already holds every ref and
    // constrain block registered above.
    SideEffect {
        // The measurables are ignored; the set applies whatever constraints the scope recorded in
        // this pass.
        val constraintSet = object : ConstraintSet {
            override fun applyTo(state: State, measurables: List<Measurable>) {
                scope.applyTo(state)
            }
        }
        // If either slot is still empty, both get the same set so start and end agree. Once both
        // are filled, later sets go through the channel with the non-suspending trySend.
        if (startConstraintSet.value == null || endConstraintSet.value == null) {
            startConstraintSet.value = constraintSet
            endConstraintSet.value = constraintSet
        } else {
            channel.trySend(constraintSet)
        }
    }
}
