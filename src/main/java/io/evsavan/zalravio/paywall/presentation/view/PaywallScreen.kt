/*
 * Shows a paywall screen whose image, title and subtitle switch between a storage variant and an
 * HD variant, based on the type passed in. The screen gets a Hilt-backed BottomPaywallViewModel
 * from Voyager and draws from its state. Taps on the try button and the restore link go to that
 * view model. On entry it reports the referrer once, and while composed it listens to the view
 * model's one-off events, turning a ShowError event into a long toast. When it leaves composition
 * it calls the caller's onDisposed callback.
 */
package io.evsavan.zalravio.paywall.presentation.view

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.hilt.getViewModel
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.getActivityContext
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.paywall.presentation.viewmodel.BottomPaywallViewModel
import io.evsavan.zalravio.paywall.presentation.viewmodel.CustomPaywallType
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Every parameter has a default, so PaywallScreen() opens the storage variant with the Launch
 * referrer and a no-op disposal callback.
 */
data class PaywallScreen(
    private val type: CustomPaywallType = CustomPaywallType.STORAGE,
    private val referer: PaywallReferrer = PaywallReferrer.Launch,
    private val onDisposed: () -> Unit = {},
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val viewModel = getViewModel<BottomPaywallViewModel>()
        // The no-argument collectAsState reads the flow's current value at once and recomposes the
        // screen on each new state.
        val state by viewModel.state.collectAsState()

        // Keyed on the view model, so onDisposed runs when the screen leaves composition, or if a
        // different view model instance replaces this one.
        DisposableEffect(viewModel) {
            onDispose {
                onDisposed()
            }
        }

        // The key keeps this from running again on ordinary recompositions, so the shown event is
        // sent once per view model instance.
        LaunchedEffect(viewModel) {
            viewModel.onScreenShown(referer)
        }

        // collect suspends for as long as the flow stays open, so it runs in its own effect and
        // does not hold up the shown call above. Leaving composition cancels it.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is BottomPaywallViewModel.Event.ShowError -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.paywall_purchase_error),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Any type other than STORAGE falls through to the HD assets. The title and subtitle
            // below choose their strings by the same rule.
            Image(
                painter = painterResource(
                    if (type == CustomPaywallType.STORAGE) {
                        R.drawable.cloud_sync
                    } else {
                        R.drawable.hd_pro
                    }
                ),
                contentDescription = null
            )

            VSpacer()

            FText(
                text = stringResource(
                    if (type == CustomPaywallType.STORAGE) {
                        R.string.paywall_title_storage
                    } else {
                        R.string.paywall_title_hd
                    }
                ),
                style = ZalravioTheme.typography.bodyLarge.copy(fontSize = 26.sp, lineHeight = 30.sp),
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )

            VSpacer(24.dp)

            FText(
                text = stringResource(
                    if (type == CustomPaywallType.STORAGE) {
                        R.string.paywall_subtitle_storage
                    } else {
                        R.string.paywall_subtitle_hd
                    }
                ),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )

            VSpacer(24.dp)

            // The two prices are passed in this order, monthly then weekly, to fill the
            // placeholders of the format string.
            if (state.showTariffInfo) {
                FText(
                    text = stringResource(
                        R.string.paywall_trial_tariff_info,
                        state.monthlyPrice,
                        state.weeklyPrice,
                    ),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(24.dp)
            }

            // getActivityContext can return null. In that case the click does nothing, because the
            // purchase call takes an activity and not just any context.
            FButtonWide(
                text = stringResource(R.string.paywall_try_button),
                enabled = state.tryButtonEnabled,
                onClick = {
                    getActivityContext(context)?.let {
                        viewModel.onBuyPremiumClicked(it)
                    }
                }
            )

            VSpacer(12.dp)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each link has weight 1f, so the visible links split the row width equally:
                // halves without the restore link, thirds with it. padding comes after
                // clickableNoIndication, so the padded area also reacts to taps.
                FText(
                    text = stringResource(R.string.paywall_terms_of_use_button),
                    modifier = Modifier
                        .weight(1f)
                        .clickableNoIndication {
                            // The link is read from resources at click time, so it follows the
                            // current locale.
                            uriHandler.openUri(context.getString(R.string.paywall_terms_of_use_link))
                        }
                        .padding(16.dp),
                    style = ZalravioTheme.typography.bodySmall,
                    color = ZalravioTheme.colorScheme.outline,
                    textAlign = TextAlign.Center,
                )
                FText(
                    text = stringResource(R.string.paywall_privacy_policy_button),
                    modifier = Modifier
                        .weight(1f)
                        .clickableNoIndication {
                            uriHandler.openUri(context.getString(R.string.paywall_privacy_policy_link))
                        }
                        .padding(16.dp),
                    style = ZalravioTheme.typography.bodySmall,
                    color = ZalravioTheme.colorScheme.outline,
                    textAlign = TextAlign.Center,
                )
                // Whether the restore link appears depends only on the view model's state. The
                // screen adds no condition of its own.
                if (state.showRestorePurchaseButton) {
                    FText(
                        text = stringResource(R.string.paywall_restore_purchase_button),
                        modifier = Modifier
                            .weight(1f)
                            .clickableNoIndication {
                                viewModel.restorePurchaseClicked()
                            }
                            .padding(16.dp),
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.outline,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            VSpacer(4.dp)
        }
    }
}
