/*
 * Shows a compact paywall as a Voyager screen, offering either storage or HD depending on type.
 * Content builds a PaywallViewModel from referer, draws its state (prices, button enablement,
 * restore visibility) and forwards purchase and restore taps to it. The model's one-shot events
 * come back through collectSideEffect: an error shows a toast, and closing swaps the bottom sheet
 * content for SubscriptionsActivatedScreen. Content must run where a bottom sheet navigator is
 * provided, and onDisposed is read only when the screen leaves composition, so it can be set
 * before or after display.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.utils.getActivityContext
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.CustomPaywallType
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.PaywallViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A data class, so two instances with the same type and referer compare equal; referer only
 * reaches the view model factory, while type only picks artwork and copy.
 */
data class SmallPaywallScreen(
    private val type: CustomPaywallType = CustomPaywallType.STORAGE,
    private val referer: PaywallReferrer = PaywallReferrer.Launch
) : UniqueScreen() {

    /**
     * Kept out of serialization so a restored screen never carries a callback into a recreated
     * composition; it stays null after restore. Called when the screen leaves the composition.
     */
    @Transient
    var onDisposed: (() -> Unit)? = null

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val handler = LocalUriHandler.current
        // currentOrThrow throws if no bottom sheet navigator is provided above this screen, so it
        // can only be shown inside one.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The assisted factory receives referer, so the view model knows which entry point opened
        // the paywall.
        val viewModel = getScreenModel<PaywallViewModel, PaywallViewModel.Factory> { factory -> factory.create(referer) }
        val state by viewModel.collectAsState()

        // Events are consumed once per emission, unlike state, so a toast or navigation is not
        // repeated on recomposition.
        viewModel.collectSideEffect {
            when (it) {
                is PaywallViewModel.Event.ShowError ->
                    Toast.makeText(
                        context,
                        context.getString(R.string.paywall_purchase_error),
                        Toast.LENGTH_LONG
                    ).show()

                // Replaces the paywall in place rather than pushing, so going back does not return
                // to a paywall for an already active subscription.
                PaywallViewModel.Event.CloseScreen -> {
                    bottomSheetNavigator.replaceFullscreen(SubscriptionsActivatedScreen())
                }
            }
        }

        // Keyed on the view model, so onDispose runs when the screen leaves composition or the
        // view model instance changes; because the callback is read then, a later assignment still
        // takes effect.
        DisposableEffect(viewModel) {
            onDispose { onDisposed?.invoke() }
        }

        // Insets padding keeps content clear of the status and navigation bars; the horizontal
        // 16.dp is applied first, outside it.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
                .windowInsetsPadding(WindowInsets.systemBars),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any type other than STORAGE falls to the HD branch, here and for the title and
            // subtitle; for example the default STORAGE gives cloud_sync with the storage texts.
            Image(
                painterResource(
                    if (type == CustomPaywallType.STORAGE) {
                        R.drawable.cloud_sync
                    } else {
                        R.drawable.hd_pro
                    }
                ),
                null,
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
                style = ZalravioTheme.typography.headlineLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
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
                style = ZalravioTheme.typography.titleMedium,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            VSpacer(32.dp)
            // monthlyPrice and weeklyPrice fill the format arguments in that order, so the string
            // resource must take them in the same positions.
            if (state.showTariffInfo) {
                FText(
                    text = stringResource(
                        R.string.paywall_trial_tariff_info,
                        state.monthlyPrice,
                        state.weeklyPrice
                    ),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                VSpacer()
            }
            // Purchasing needs an Activity; if getActivityContext finds none the tap does nothing,
            // with no error shown.
            FButtonWide(
                text = stringResource(R.string.paywall_try_button),
                enabled = state.tryButtonEnabled,
                onClick = {
                    getActivityContext(context)?.let { activity ->
                        viewModel.onBuyPremiumClicked(activity)
                    }
                }
            )
            VSpacer(48.dp)
            // Each link has weight 1f, so the row splits into halves when restore is hidden and
            // thirds when it is shown.
            Row(verticalAlignment = Alignment.Top) {
                // Padding comes after clickableNoIndication, so the 16.dp margin is part of the
                // tap target; the URL is looked up only when tapped.
                FText(
                    text = stringResource(R.string.paywall_terms_of_use_button),
                    modifier = Modifier.weight(1f).clickableNoIndication {
                        handler.openUri(context.getString(R.string.paywall_terms_of_use_link))
                    }.padding(16.dp),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    textAlign = TextAlign.Center
                )
                FText(
                    text = stringResource(R.string.paywall_privacy_policy_button),
                    modifier = Modifier.weight(1f).clickableNoIndication {
                        handler.openUri(context.getString(R.string.paywall_privacy_policy_link))
                    }.padding(16.dp),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    textAlign = TextAlign.Center
                )
                // Restore goes through the view model, which reports failures or success via the
                // same ShowError and CloseScreen events handled above.
                if (state.showRestorePurchaseButton) {
                    FText(
                        text = stringResource(R.string.paywall_restore_purchase_button),
                        modifier = Modifier.weight(1f).clickableNoIndication {
                            viewModel.restorePurchaseClicked()
                        }.padding(16.dp),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

}
