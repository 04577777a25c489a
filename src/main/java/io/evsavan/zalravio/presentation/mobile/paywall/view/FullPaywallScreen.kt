/*
 * Renders a full-screen paywall with a title, four benefit rows laid out in a ConstraintLayout, an
 * optional trial price line, a start-trial button and an optional restore-purchase button. A
 * PaywallViewModel comes from a Hilt screen-model factory. Its state decides what is shown and
 * whether the trial button is enabled, and its side effects close the screen or show an error
 * toast. Clicks go back to the model: the trial button passes it an activity context, and the
 * restore button calls restorePurchaseClicked. ItemIcon and ItemDescription draw the icon circle
 * and the text block of each benefit row.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.utils.getActivityContext
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.PaywallViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A Voyager screen built on UniqueScreen; its whole UI is the Content composable below.
 */
class FullPaywallScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // Kept for the error toast and to find an activity when the trial button is clicked.
        val context = LocalContext.current
        // currentOrThrow throws if this screen is composed outside a Voyager navigator.
        val navigator = LocalNavigator.currentOrThrow
        // The factory is always given PaywallReferrer.Onboarding, so every purchase flow started
        // from this screen carries that referrer.
        val model = getScreenModel<PaywallViewModel, PaywallViewModel.Factory> { factory ->
            factory.create(PaywallReferrer.Onboarding)
        }
        // Delegated state, so each new state from the model recomposes the price text, the trial
        // button's enabled flag and the restore button.
        val state by model.collectAsState()
        // Side effects are one-off events, so a toast or pop fires once per event and is not
        // replayed on recomposition.
        model.collectSideEffect {
            when (it) {
                // CloseScreen and the close icon both pop this screen from the navigator that hosts it.
                PaywallViewModel.Event.CloseScreen -> navigator.pop()
                // The error text comes from a string resource; the event carries no details.
                PaywallViewModel.Event.ShowError ->
                    Toast.makeText(context, context.getString(R.string.paywall_purchase_error), Toast.LENGTH_LONG).show()
            }
        }
        // The top bar shows only a close icon. Its click pops the navigator directly, without
        // telling the model.
        Scaffold(topBar = {
            FTopAppBar(
                navIcon = painterResource(R.drawable.ic_close),
                onBackClick = {
                    navigator.pop()
                },
            )
        }) {
            // padding(it) applies the Scaffold's inner padding so content sits below the top bar.
            // fillMaxWidth followed by wrapContentWidth centres the narrower content horizontally.
            Column(
                Modifier
                    .padding(it)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is centred inside a full-width box. The 24dp bottom padding separates
                // it from the benefit list.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp, bottom = 24.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    FText(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(id = R.string.full_paywall_title),
                        style = ZalravioTheme.typography.displaySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
                // weight(1f) gives the benefit list all vertical space the Column has left. This
                // pushes the price text and buttons to the bottom, and the list grows or shrinks
                // with screen height.
                ConstraintLayout(modifier = Modifier.weight(1f)) {
                    // Destructuring createRefs gives one reference per constrained child, in the
                    // order named here.
                    val (
                        personIcon,
                        personDescription,
                        calendarIcon,
                        calendarDescription,
                        cleanCacheIcon,
                        cleanCacheDescription,
                        mobileIcon,
                        mobileDescription,
                        modules
                    ) = createRefs()

                    // Every icon is pinned 16dp from the start and linked top-to-bottom to its
                    // neighbours with fillToConstraints height. Each icon therefore occupies the
                    // band between the icon above and the icon below.
                    ItemIcon(iconRes = R.drawable.current_person, bgColor = Palette.Purple500,
                        modifier = Modifier.constrainAs(personIcon) {
                            start.linkTo(parent.start, margin = 16.dp)
                            top.linkTo(parent.top, margin = 22.dp)
                            bottom.linkTo(calendarIcon.top)
                            height = Dimension.fillToConstraints
                        })
                    // The first description starts 12dp after its icon and ends 16dp before the
                    // parent's end, so the text wraps within the remaining width.
                    ItemDescription(title = stringResource(id = R.string.paywall_benefits_event_detection_description),
                        subtitle = stringResource(id = R.string.paywall_benefits_event_detection_description_detailed),
                        modifier = Modifier.constrainAs(personDescription) {
                            start.linkTo(personIcon.end, margin = 12.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            height = Dimension.fillToConstraints
                        })

                    // The second icon's band runs from the bottom of the person icon to the top of
                    // the clean-cache icon.
                    ItemIcon(iconRes = R.drawable.calendar, bgColor = Palette.Blue500,
                        modifier = Modifier.constrainAs(calendarIcon) {
                            start.linkTo(parent.start, margin = 16.dp)
                            top.linkTo(personIcon.bottom)
                            bottom.linkTo(cleanCacheIcon.top)
                            height = Dimension.fillToConstraints
                        })
                    // Title and subtitle are resolved from string resources on each composition,
                    // so they follow the current locale.
                    ItemDescription(title = stringResource(id = R.string.paywall_benefits_10_days_storage_description),
                        subtitle = stringResource(id = R.string.paywall_benefits_10_days_storage_description_detailed),
                        modifier = Modifier.constrainAs(calendarDescription) {
                            start.linkTo(calendarIcon.end, margin = 12.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                            top.linkTo(personDescription.bottom)
                            // This bottom links to cleanCacheDescription, the next row down, so
                            // each description keeps its own span.
                            bottom.linkTo(cleanCacheDescription.top)
                            height = Dimension.fillToConstraints
                        })

                    // The third icon sits between the calendar icon and the mobile icon.
                    ItemIcon(iconRes = R.drawable.clean_cache, bgColor = Palette.Teal500,
                        modifier = Modifier.constrainAs(cleanCacheIcon) {
                            start.linkTo(parent.start, margin = 16.dp)
                            top.linkTo(calendarIcon.bottom)
                            bottom.linkTo(mobileIcon.top)
                            height = Dimension.fillToConstraints
                        })
                    // The third description is bounded by the calendar description above and the
                    // mobile description below.
                    ItemDescription(title = stringResource(id = R.string.paywall_benefits_clean_cache_description),
                        subtitle = stringResource(id = R.string.paywall_benefits_clean_cache_description_detailed),
                        modifier = Modifier.constrainAs(cleanCacheDescription) {
                            start.linkTo(cleanCacheIcon.end, margin = 12.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                            top.linkTo(calendarDescription.bottom)
                            bottom.linkTo(mobileDescription.top)
                            height = Dimension.fillToConstraints
                        })

                    // The last icon's bottom is linked to the modules reference.
                    ItemIcon(iconRes = R.drawable.mobile_camera, bgColor = Palette.Green500,
                        modifier = Modifier.constrainAs(mobileIcon) {
                            start.linkTo(parent.start, margin = 16.dp)
                            top.linkTo(cleanCacheIcon.bottom)
                            bottom.linkTo(modules.top)
                            height = Dimension.fillToConstraints
                        })
                    // The last description's bottom links to the parent's bottom, so it fills down
                    // to the end of the layout.
                    ItemDescription(title = stringResource(id = R.string.paywall_benefits_connection_google_description),
                        subtitle = stringResource(id = R.string.paywall_benefits_connection_google_description_detailed),
                        modifier = Modifier.constrainAs(mobileDescription) {
                            start.linkTo(mobileIcon.end, margin = 12.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                            top.linkTo(cleanCacheDescription.bottom)
                            bottom.linkTo(parent.bottom)
                            height = Dimension.fillToConstraints
                        })

                    // Spread distributes the two chained descriptions, and the space around them,
                    // evenly along the vertical axis between their outer links.
                    createVerticalChain(personDescription, calendarDescription, chainStyle = ChainStyle.Spread)
                }
                // Fixed gap between the benefit list and the price or button area.
                VSpacer(36.dp)
                // The price line and its spacer are shown only once the model supplies a monthly
                // price. While monthlyPrice is blank, the button follows the 36dp spacer directly.
                if (state.monthlyPrice.isNotBlank()) {
                    // The monthly and weekly prices fill the resource's format arguments in that
                    // order.
                    FText(
                        text = stringResource(
                            id = R.string.paywall_trial_tariff_info,
                            state.monthlyPrice, state.weeklyPrice
                        ),
                        textAlign = TextAlign.Center,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                    VSpacer(32.dp)
                }
                // enabled follows state.tryButtonEnabled, so the model can block repeated clicks,
                // for example while a purchase is running.
                FButtonWide(
                    text = stringResource(id = R.string.full_paywall_start_trial_button),
                    enabled = state.tryButtonEnabled,
                ) {
                    // The purchase call needs an activity. If getActivityContext returns null, the
                    // click does nothing.
                    getActivityContext(context)?.let { activityContext -> model.onBuyPremiumClicked(activityContext) }
                }
                // The restore button and its leading spacer are both shown only when the model's
                // state asks for them.
                if (state.showRestorePurchaseButton) {
                    VSpacer()
                    FTextButtonWide(
                        text = stringResource(
                            id = R.string.full_paywall_restore_purchase_button
                        )
                    ) {
                        // Restoring needs no context; the model handles it from here.
                        model.restorePurchaseClicked()
                    }
                }
                // Bottom spacer, so the last button does not sit flush against the screen edge.
                VSpacer()
            }
        }
    }

    /**
     * Draws a 36dp circle filled with bgColor and the drawable tinted white on top. The caller's
     * modifier comes first, so the constraints are applied before the size and background.
     */
    @Composable
    private fun ItemIcon(@DrawableRes iconRes: Int, bgColor: Color, modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .size(36.dp)
                .background(bgColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null, so accessibility services skip the icon; the text beside
            // it carries the meaning.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                tint = Palette.keyWhite
            )
        }
    }

    /**
     * Stacks a title over a subtitle, both aligned to the start. The caller's modifier, usually a
     * constrainAs block, is applied before the 6dp vertical padding.
     */
    @Composable
    fun ItemDescription(title: String, subtitle: String, modifier: Modifier = Modifier) {
        Column(
            modifier = modifier.padding(vertical = 6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // titleMedium sets the title apart from the bodyMedium subtitle below.
            FText(
                text = title,
                style = ZalravioTheme.typography.titleMedium,
                color = ZalravioTheme.colorScheme.onSurface,
            )
            // 4dp separates the title from its subtitle.
            VSpacer(4.dp)
            FText(
                text = subtitle,
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurface
            )
        }
    }
}
