/*
 * Lays out one plan card inside a ConstraintLayout scope: the plan name at the top, two bulleted
 * feature lines on the left, a price column with an optional struck-through old price on the
 * right, and the select button at the bottom right. The suppressions let the code reach scope
 * members that are otherwise not visible, such as reset() and helpersHashCode, so the constraints
 * are rebuilt from scratch on every composition. The price column reports its width back through
 * remembered state, and that width then pads the left column. A change in price width therefore
 * costs one more composition.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

/**
 * Each call must begin with the tracker write and reset() and end with the helpers check; the refs
 * created in between are valid only for that pass. isCurrent only swaps the button label, and
 * onClick goes to the button unchanged whether or not the plan is current.
 */
@Composable
private fun ConstraintLayoutScope.SelectPlanScreenCardContent(
    contentTracker: MutableState<Unit>,
    helpers: () -> Unit,
    name: String,
    oldPrice: String?,
    isCurrent: Boolean,
    onClick: () -> Unit,
    isScreenSmall: Boolean,
    archiveDepth: Int,
    actualPrice: String
) {
    // Writing the tracker on every composition makes whatever reads it see this content as
    // changed, so the constraints are measured again.
    contentTracker.value = Unit
    // Remember the helpers state before rebuilding the constraints so a change can be reported afterwards.
    val previousHelpersHashCode = helpersHashCode
    // Clears the constraints left by the previous composition so the refs below start from
    // scratch; without it old links would pile up on the new ones.
    reset()
    // All five refs are created on every pass in a fixed order, even when oldPrice is null and
    // oldId ends up with nothing attached.
    val (nameId, contentId, priceId, oldId, buttonId) = createRefs()
    // On small screens the name keeps the titleLarge style but its size is pinned to 20.sp;
    // otherwise the theme size applies.
    FText(
        text = name,
        modifier = Modifier.constrainAs(nameId) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        },
        style = if (isScreenSmall) ZalravioTheme.text.titleLarge.copy(fontSize = 20.sp) else ZalravioTheme.text.titleLarge,
        color = ZalravioTheme.colorScheme.onSurface
    )
    // Density is captured here because the size callback below runs outside composition, where
    // LocalDensity cannot be read.
    val density = LocalDensity.current
    // Starts at 0.dp, so the first pass lays out the left column with no end padding; once the
    // price column reports its size the value changes and the card recomposes. It is remembered so
    // the value survives those recompositions.
    var widthHolder by remember { mutableStateOf(0.dp) }
    // Sits between the name and the card bottom and ends 12.dp before the price column;
    // preferredWrapContent lets it wrap its text without passing those links, and the widthHolder
    // end padding is added inside that.
    Column(
        modifier = Modifier
            .constrainAs(contentId) {
                top.linkTo(nameId.bottom)
                start.linkTo(parent.start)
                end.linkTo(priceId.start, 12.dp)
                bottom.linkTo(parent.bottom)
                width = Dimension.preferredWrapContent
            }
            .fillMaxWidth()
            .padding(end = widthHolder),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single-line row, so the 6.dp dot is centred on the text.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .background(Palette.keySecondary, CircleShape)
                    .size(6.dp)
            )
            HSpacer(width = 8.dp)
            FText(
                text = stringResource(R.string.subscription_choose_your_plan_plan_description_1),
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurfaceVariant
            )
        }
        VSpacer(height = 8.dp)
        // Top alignment because this text may take two lines; the 6.dp top padding on the dot
        // lowers it toward the first line instead of the middle of the block.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .background(Palette.keySecondary, CircleShape)
                    .size(6.dp)
            )
            HSpacer(width = 8.dp)
            // The day count both picks the plural form and fills it in: with archiveDepth 30, the
            // plural text for 30 is formatted with 30, and that text becomes the argument of the
            // second description string.
            FText(
                text = stringResource(R.string.subscription_choose_your_plan_plan_description_2,
                    pluralStringResource(R.plurals.days_plurals, archiveDepth, archiveDepth)
                ),
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
                maxLines = 2
            )
        }
    }
    // IntrinsicSize.Max sizes the column to its widest child's max intrinsic width, so the price,
    // divider and month label share one width instead of filling the card.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .constrainAs(priceId) {
                top.linkTo(nameId.bottom)
                // Linking both sides to the button centers the price column above the button.
                end.linkTo(buttonId.end)
                start.linkTo(buttonId.start)
            }
            .onSizeChanged {
                with(density) {
                    // Converts the measured pixels to dp: at density 3, a 240 px wide column
                    // stores 80.dp, which becomes the left column's end padding. onSizeChanged
                    // fires only when the size differs, so an unchanged width writes nothing new.
                    widthHolder = it.width.toDp()
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // On small screens the price uses titleLarge with its size pinned to 22.sp.
        FText(
            text = actualPrice,
            style = if (isScreenSmall) ZalravioTheme.text.titleLarge.copy(fontSize = 22.sp) else ZalravioTheme.text.titleLarge,
            color = ZalravioTheme.colorScheme.primary
        )
        FDivider(color = ZalravioTheme.colorScheme.outlineVariant)
        FText(
            text = stringResource(R.string.subscription_choose_your_plan_plan_month_label),
            style = ZalravioTheme.text.secondaryText,
            color = ZalravioTheme.colorScheme.onSurfaceLow
        )
    }
    // The struck-through old price is drawn only when it is non-null and sits 4.dp above the
    // price, centered on it. With null the oldId ref stays unused.
    oldPrice?.also {
        FText(
            text = it,
            modifier = Modifier.constrainAs(oldId) {
                bottom.linkTo(priceId.top, 4.dp)
                start.linkTo(priceId.start)
                end.linkTo(priceId.end)
            },
            style = ZalravioTheme.text.secondaryText,
            color = ZalravioTheme.colorScheme.onSurfaceLow,
            textDecoration = TextDecoration.LineThrough
        )
    }
    // Only the label reflects isCurrent: the current-plan text when true, the select text
    // otherwise.
    FButtonWide(
        text = stringResource(
            if (isCurrent) R.string.subscription_choose_your_plan_current_plan_button
            else R.string.subscription_choose_your_plan_select_button
        ),
        modifier = Modifier.constrainAs(buttonId) {
            // Anchored to the bottom-end corner. The price column centres on the button and the
            // old price centres on the price column, so moving the button moves all three.
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // Wrap content lets the button take the width it prefers, within what the constraints
            // permit.
            width = Dimension.preferredWrapContent
        },
        onClick = onClick
    )
    // Only when the rebuilt helpers differ from the snapshot taken before reset() is the helpers
    // callback run, and then after composition succeeds rather than during it.
    if (helpersHashCode != previousHelpersHashCode) {
        SideEffect(helpers)
    }
}
