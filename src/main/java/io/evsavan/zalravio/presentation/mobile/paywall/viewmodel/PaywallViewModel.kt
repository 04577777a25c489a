/*
 * Drives a paywall screen with Orbit MVI, keeping a State for the UI and sending Event side
 * effects. When the container is built, it passes the optional referrer to the purchase controller
 * and saves the current time as the paywall-shown date. It then starts collecting the controller's
 * restore and buy flows. Buy-state updates turn the try button on or off, fill the monthly and
 * weekly prices from the "webview_premium_1month" product, and send ShowError or CloseScreen. The
 * click handlers only call the controller, and its results come back through those same flows.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.viewmodel

import android.app.Activity

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import com.aemerse.iap.DataWrappers
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.paywall.domain.BuyPurchaseState
import io.evsavan.zalravio.paywall.domain.purchase.IPurchaseController

import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class PaywallViewModel @AssistedInject constructor(
    private val purchaseController: IPurchaseController,
    sharedPrefWrapper: ISharedPrefWrapper,
    @Assisted("referrer") private val referrer: PaywallReferrer?,
) : ScreenModel,
    ContainerHost<PaywallViewModel.State, PaywallViewModel.Event> {

    companion object {
        private const val WEEKS_IN_MONTH = 4
    }

    /**
     * The day-7 label is computed once, when the container is created, and is not refreshed
     * afterwards.
     */
    override val container =
        screenModelScope.container<State, Event>(State(day7Date = calcDay7Date())) {
            intent {
                referrer?.let { referrer -> purchaseController.setReferrer(referrer) }
                sharedPrefWrapper.setPaywallShownDate(Date().time)
            }

            listenRestorePurchaseState()
            listenBuyPurchaseState()
        }

    private fun listenRestorePurchaseState() = intent {
        // Collection runs only while the container has subscribers and starts again when a
        // subscriber returns.
        repeatOnSubscription {
            purchaseController.restorePurchaseState.collect { info ->
                reduce {
                    // Any non-null restore info shows the restore button, and null hides it.
                    state.copy(showRestorePurchaseButton = info != null)
                }
            }
        }
    }

    private fun listenBuyPurchaseState() = intent {
        repeatOnSubscription {
            purchaseController.buyPurchaseState.collect { buyState ->
                when (buyState) {
                    is BuyPurchaseState.TariffsLoadingInProgress -> {
                        reduce {
                            state.copy(tryButtonEnabled = false)
                        }
                    }

                    is BuyPurchaseState.TariffsLoadingSuccess -> {
                        // This runs as its own intent, so the price update is not ordered against
                        // the reduce below.
                        onTariffsLoaded(buyState.tariffs)
                        reduce {
                            state.copy(
                                tryButtonEnabled = true,
                                showTariffInfo = true,
                            )
                        }
                    }

                    is BuyPurchaseState.Failure -> {
                        // The error is sent before the button is enabled again, so the user can
                        // retry.
                        postSideEffect(Event.ShowError)
                        reduce {
                            state.copy(tryButtonEnabled = true)
                        }
                    }

                    is BuyPurchaseState.Success -> {
                        // Success only closes the screen and leaves the state unchanged.
                        postSideEffect(Event.CloseScreen)
                    }

                    else -> {
                        reduce {
                            state.copy(tryButtonEnabled = true)
                        }
                    }
                }
            }
        }

    }

    private fun onTariffsLoaded(tariffs: Map<String, DataWrappers.ProductDetails>) = intent {
        // Only the monthly product is read; if it is missing, both prices stay as empty strings.
        tariffs["webview_premium_1month"]?.let { tariff ->
            reduce {
                state.copy(
                    monthlyPrice = tariff.price.toString(),
                    weeklyPrice = getFormattedCurrency(tariff)
                )
            }
        }
    }

    fun onBuyPremiumClicked(activity: Activity) = intent {
        purchaseController.buyPremium(activity, "webview_premium_1month")
    }

    fun restorePurchaseClicked() = intent {
        purchaseController.restorePurchase()
    }

    /**
     * The weekly price is the monthly amount divided by 4, formatted in the product's currency
     * using the default locale; for example, 9.99 USD gives 2.4975, which shows as $2.50 in a US
     * locale.
     */
    private fun getFormattedCurrency(tariff: DataWrappers.ProductDetails): String  {
        try {
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(tariff.priceCurrencyCode)

            // A null amount is treated as zero.
            val price = tariff.priceAmount ?: 0.0
            return format.format(price / WEEKS_IN_MONTH)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return NumberFormat.getCurrencyInstance().format(0.0)
        }
    }

    /**
     * Returns the day seven days from now as the day number and full month name.
     */
    private fun calcDay7Date(): String {
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 7)

        val d7 = calendar.time
        return d7.toString("d MMMM")
    }

    sealed interface Event {
        data object CloseScreen : Event
        data object ShowError : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * Lets the caller supply the referrer, which may be null, at creation time.
         */
        fun create(@Assisted("referrer") referrer: PaywallReferrer?): PaywallViewModel
    }

    data class State(
        val day7Date: String,
        val monthlyPrice: String = "",
        val weeklyPrice: String = "",
        val showRestorePurchaseButton: Boolean = false,
        val tryButtonEnabled: Boolean = true,
        val showTariffInfo: Boolean = false,
    )
}
