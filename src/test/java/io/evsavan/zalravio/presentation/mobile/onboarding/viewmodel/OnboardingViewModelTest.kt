/*
 * Checks that tariffs loaded from the store reach the onboarding page with the store's price. The
 * purchase controller fake exposes a state that already holds one monthly product at 4.99 EUR. The
 * test collects the view model's events while it loads tariffs and reads the price from the one
 * message posted.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import com.aemerse.iap.DataWrappers
import com.fasterxml.jackson.databind.ObjectMapper
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.paywall.domain.BuyPurchaseState
import io.evsavan.zalravio.paywall.domain.purchase.IPurchaseController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class OnboardingViewModelTest {

    /**
     * An unconfined Main dispatcher runs viewModelScope work at once on the test thread, so
     * loadTariffs finishes before it returns.
     */
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun tariffsReachThePageWithTheStorePrice() {
        // The product is given a price of 4.99, and this number must arrive unchanged in the page
        // message.
        val tariffs = mapOf("monthly" to DataWrappers.ProductDetails("Monthly", null, 4.99, "€4.99", "EUR"))
        val state = MutableStateFlow<BuyPurchaseState>(BuyPurchaseState.TariffsLoadingSuccess(tariffs))
        val model = OnboardingViewModel(
            fakeByName<IPurchaseController> { if (it == "getBuyPurchaseState") state else null },
            fakeByName<ResourceManager>(),
            fakeByName<ISharedPrefWrapper>(),
            ObjectMapper(),
            fakeByName<IFirebaseRemoteConfigManager> { if (it == "getStartUrl") "https://onboarding.test" else null },
            fakeByName<IAnalyticsSender>(),
            fakeByName<IHostFactory>(),
            OkHttpClient(),
        )
        val events = mutableListOf<OnboardingEvent>()
        // The collector starts before loadTariffs on an unconfined dispatcher, so it is already
        // subscribed when the event is emitted, and it is cancelled once the call returns.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { model.onboardingEvent.collect { events += it } }
        model.loadTariffs()
        collecting.cancel()
        // single() fails if loading posted no event or more than one.
        val products = ObjectMapper().readTree((events.single() as OnboardingEvent.PostMessage).message)
        // A delta of 0.0 requires exactly 4.99, so the store price must pass through without
        // rounding.
        assertEquals(4.99, products["storeProducts"][0]["price"].asDouble(), 0.0)
    }
}
