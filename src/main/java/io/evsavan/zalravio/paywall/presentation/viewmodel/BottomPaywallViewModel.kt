/*
 * Drives a bottom paywall screen that sells one monthly premium product. On creation it records
 * when the paywall was shown and collects two purchase-controller flows: restore state toggles the
 * restore button, while buy state toggles the try button, fills in prices and emits one-shot
 * events for errors and closing. The screen calls onScreenShown to set the referrer and send
 * analytics, and forwards buy and restore taps to the controller.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.aemerse.iap.DataWrappers
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.analytics.events.paywall.PlansShownEvent
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel

import java.text.NumberFormat
import java.util.Currency
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BottomPaywallViewModel @Inject constructor(
    private val purchaseController: IPurchaseController,
    private val analyticsSender: IAnalyticsSender,
    sharedPrefWrapper: ISharedPrefWrapper,
) : BaseViewModel() {

    private var referer: PaywallReferrer = PaywallReferrer.Launch

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    init {
        // Stored as epoch milliseconds each time an instance is created, before any flow is
        // collected.
        sharedPrefWrapper.setPaywallShownDate(Date().time)
        viewModelScope.launch {
            launch {
                purchaseController.restorePurchaseState.collect {
                    // Any non-null restore state shows the button, whatever its value; null hides
                    // it.
                    _state.value = _state.value.copy(showRestorePurchaseButton = it != null)
                }
            }
            launch {
                purchaseController.buyPurchaseState.collect {
                    when (it) {
                        is BuyPurchaseState.TariffsLoadingInProgress ->
                            _state.value = _state.value.copy(tryButtonEnabled = false)

                        is BuyPurchaseState.TariffsLoadingSuccess -> {
                            // Prices are written before the button is re-enabled and the tariff
                            // info flag is cleared.
                            onTariffsLoaded(it.tariffs)
                            _state.value =
                                _state.value.copy(tryButtonEnabled = true, showTariffInfo = false)
                        }

                        is BuyPurchaseState.Failure -> {
                            _state.value = _state.value.copy(tryButtonEnabled = true)
                            // The SharedFlow has no replay, so an error or close emitted while
                            // nothing collects is lost. While subscribers exist, emit suspends
                            // this collector until they receive the event.
                            _events.emit(Event.ShowError)
                        }

                        is BuyPurchaseState.Success -> {
                            _events.emit(Event.CloseScreen)
                        }

                        else -> _state.value = _state.value.copy(tryButtonEnabled = true)
                    }
                }
            }
        }
    }

    private fun onTariffsLoaded(tariffs: Map<String, DataWrappers.ProductDetails>) {
        // Only this product id is read; if it is missing from the map, both prices keep their
        // previous values, which start out empty.
        tariffs["webview_premium_1month"]?.let {
            _state.value = _state.value.copy(
                monthlyPrice = it.price.toString(),
                weeklyPrice = getFormattedCurrency(it),
            )
        }
    }

    fun onBuyPremiumClicked(activity: Activity) {
        purchaseController.buyPremium(activity, "webview_premium_1month")
    }

    /**
     * Divides the monthly amount by 4 and formats it in the product's currency using the default
     * locale. For example, a priceAmount of 9.99 USD gives 2.4975, shown as $2.50 in a US locale;
     * a null amount counts as 0.
     */
    private fun getFormattedCurrency(tariff: DataWrappers.ProductDetails): String =
        try {
            val currency = Currency.getInstance(tariff.priceCurrencyCode)
            val format = NumberFormat.getCurrencyInstance()
            format.currency = currency
            format.format((tariff.priceAmount ?: 0.0) / WEEKS_IN_MONTH)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // An unknown or invalid currency code ends up here, and the weekly price then shows a
            // zero amount in the default locale's currency.
            NumberFormat.getCurrencyInstance().format(0.0)
        }

    fun restorePurchaseClicked() {
        purchaseController.restorePurchase()
    }

    fun onScreenShown(referer: PaywallReferrer?) {
        // A null referrer changes nothing and sends no event.
        referer?.let {
            this.referer = it
            purchaseController.setReferrer(it)
            analyticsSender.sendEvent(
                PlansShownEvent(it)
            )
        }
    }

    interface Event {
        data object CloseScreen : Event
        data object ShowError : Event
    }

    data class State(
        val monthlyPrice: String = "",
        val weeklyPrice: String = "",
        val showRestorePurchaseButton: Boolean = false,
        val tryButtonEnabled: Boolean = true,
        val showTariffInfo: Boolean = true,
    )

    companion object {
        private const val WEEKS_IN_MONTH: Int = 4
    }
}
