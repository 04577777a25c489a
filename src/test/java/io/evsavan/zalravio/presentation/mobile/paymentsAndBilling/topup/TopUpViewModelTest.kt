/*
 * Checks that the top-up view model sends the chosen payment method and amount, reports success
 * only for an applied order, and ignores a second tap while an order is pending. A repository fake
 * records each order request and returns a fixed response whose status comes from the factory
 * argument. The gate latch can hold that call until the test releases it.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.billing.data.model.BillingPaymentMethodType
import io.evsavan.zalravio.billing.data.model.CreateOrderStatus
import io.evsavan.zalravio.billing.data.model.TopUpBalanceRequest
import io.evsavan.zalravio.billing.data.model.TopUpBalanceResponse
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup.TopUpViewModel.Event
import java.math.BigDecimal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class TopUpViewModelTest {

    /**
     * Every order request received, across all models built in one test.
     */
    private val requests = mutableListOf<TopUpBalanceRequest>()
    // Holds each order request until released (open unless a test closes it)
    private var gate = CountDownLatch(0)

    private fun viewModel(status: CreateOrderStatus) = TopUpViewModel(
        // Result-returning suspend calls (names mangled) answer with the bare value
        billingRepository = fake { name, args ->
            if (name.startsWith("topUpBalance")) {
                requests += args[0] as TopUpBalanceRequest
                // With the default CountDownLatch(0) this returns at once. A closed gate waits for
                // countDown, or gives up after 2 seconds.
                gate.await(2, TimeUnit.SECONDS)
                // paymentSuccessful is always false, so only the order status separates success
                // from pending.
                TopUpBalanceResponse("o1", 500.0, "RUB", status, paymentSuccessful = false)
            } else null
        },
        getPaymentMethodsUseCase = GetPaymentMethodsUseCase(fake { _, _ -> null }),
        getSuggestedTopUpAmountsUseCase = fake { _, _ -> null },
        analyticsSender = fake { _, _ -> null },
        initialAmount = BigDecimal(500),
    )

    /**
     * Takes the next side effect. If none arrives within 2 seconds, withTimeout fails the test.
     */
    private fun TopUpViewModel.nextEvent() =
        runBlocking { withTimeout(2_000) { container.sideEffectFlow.first() } }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `top-up sends the chosen method and amount, and only an applied order is a success`() {
        val sbp = viewModel(CreateOrderStatus.Pending)
        sbp.onTopUpClicked()
        // With no method chosen, the request goes as SBP. A Pending order produces
        // TopUpNewCardPending carrying the full response.
        assertEquals(Event.TopUpNewCardPending(TopUpBalanceResponse("o1", 500.0, "RUB", CreateOrderStatus.Pending, false)), sbp.nextEvent())

        val card = viewModel(CreateOrderStatus.Applied)
        // Choosing a saved card sends its id "card7" in place of a method type.
        card.onPaymentMethodSelected(PaymentMethod.SavedCard(PaymentMethodCard("card7", "4242", true)))
        card.onTopUpClicked()
        assertEquals(Event.TopUpSuccessful, card.nextEvent())

        // Both requests carry the initial amount of 500. The card id and the method type are
        // exclusive: one is set, the other null.
        assertEquals(
            listOf(Triple(null, BillingPaymentMethodType.SBP, 500), Triple("card7", null, 500)),
            requests.map { Triple(it.customerPaymentMethodId, it.paymentMethodType, it.amount.toInt()) },
        )
    }

    @Test
    fun `a second tap while the order is in flight creates no second order`() {
        // The closed gate keeps the first order request waiting, so the second tap is made before
        // that request returns. countDown then lets it finish.
        gate = CountDownLatch(1)
        val model = viewModel(CreateOrderStatus.Applied)
        model.onTopUpClicked()
        model.onTopUpClicked()
        gate.countDown()
        assertEquals(Event.TopUpSuccessful, model.nextEvent())
        // No further event arrives within 500 ms, and only one request was recorded, so the second
        // tap created no order.
        assertNull(runBlocking { withTimeoutOrNull(500) { model.container.sideEffectFlow.first() } })
        assertEquals(1, requests.size)
    }
}
