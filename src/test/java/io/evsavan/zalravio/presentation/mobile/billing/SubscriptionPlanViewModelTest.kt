/*
 * Exercises SubscriptionPlanViewModel with doubles from the shared fake helper: a billing
 * repository that records order requests and counts cart clears, plus cameras and plans served as
 * one-shot flows. Each viewModel call builds a fresh model for the order status under test, with
 * the annual period filter already selected. Tests call onPayClick and read the first side effect,
 * or call the annual price helper directly. Main is swapped for an unconfined test dispatcher
 * around each test, so the model's coroutines run eagerly on the calling thread.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.fake
import com.fasterxml.jackson.databind.ObjectMapper
import io.evsavan.zalravio.billing.data.model.CartItem
import io.evsavan.zalravio.billing.data.model.CreateInvoiceItem
import io.evsavan.zalravio.billing.data.model.CreateOrderRequest
import io.evsavan.zalravio.billing.data.model.CreateOrderResult
import io.evsavan.zalravio.billing.data.model.CreateOrderStatus
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.billing.domain.models.printableShortPrice
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.Event
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionPlanViewModelTest {

    /**
     * Shared by every model built in one test, so requests and clears accumulate across both
     * orders of the first test.
     */
    private val orders = mutableListOf<CreateOrderRequest>()
    private var cartCleared = 0

    /**
     * Only name, period and price vary, and the name fills both of the first two arguments; every
     * other constructor argument is the same for all plans here.
     */
    private fun plan(name: String, period: PlanPeriod, price: Double) =
        BillingPlan(name, name, null, null, 30, period, price, "RUB", false)

    private val annual = plan("ProAnnual", PlanPeriod.Annual, 960.0)
    private val quarterly = plan("ProQuarterly", PlanPeriod.Quarterly, 300.0)

    private fun viewModel(orderStatus: CreateOrderStatus): SubscriptionPlanViewModel {
        // One cart entry, camera c1 with plan ProAnnual; the order request asserted later is built
        // from exactly this entry.
        val cart = MutableStateFlow(listOf(CartItem("c1", "ProAnnual")))
        // Result-returning suspend calls (names mangled) answer with the bare value
        val repository = fake<io.evsavan.zalravio.billing.domain.repository.BillingRepository> { name, args ->
            when {
                // Any method not matched below answers null.
                name == "getCartItemsFlow" -> cart
                // Records the request from the first argument and answers with order o1 for 10.0
                // RUB in the status under test, which is where the event's id and amount come
                // from.
                name.startsWith("createOrder") -> {
                    orders += args[0] as CreateOrderRequest
                    CreateOrderResult("o1", 10.0, "RUB", orderStatus)
                }
                // The increment's value is discarded and Unit returned, since clearing the cart
                // yields nothing.
                name == "clearCart" -> cartCleared++.let { Unit }
                // RefreshSubscriptionsUseCase is built on this same repository, so its lookups
                // answer with empty lists.
                name.startsWith("getPaymentMethods") || name.startsWith("getSubscriptions") -> emptyList<Any>()
                else -> null
            }
        }
        // The single camera shares the id c1 with the cart entry and is marked as requiring a
        // subscription.
        val camera = CameraUi(id = "c1", name = "Door", isAvailable = true, previewUrl = "", isOwner = true,
            isFullAccess = true, subscriptionRequired = true)
        // Each model leaves this builder with the annual period already chosen through
        // filterSelected.
        return SubscriptionPlanViewModel(
            billingRepository = repository,
            cameraFacade = fake { name, _ -> if (name == "getAvailableCameraListFlow") flowOf(persistentListOf(camera)) else null },
            getBillingPlansUseCase = fake { _, _ -> flowOf(listOf(annual, quarterly)) },
            createPreOrderUseCase = fake { _, _ -> null },
            refreshSubscriptionsUseCase = RefreshSubscriptionsUseCase(repository, fake { _, _ -> null }),
            objectMapper = ObjectMapper(),
            subscriptionDataSource = fake { _, _ -> null },
            analyticsSender = fake { _, _ -> null },
            cameraIds = null,
        ).also { it.filterSelected(PlanPeriod.Annual) }
    }

    // Waits for the order's coroutine to clear its loading state too, so none of it runs after Main is reset.
    private fun SubscriptionPlanViewModel.nextEvent() =
        runBlocking { withTimeout(2_000) { container.sideEffectFlow.first().also { container.stateFlow.first { !it.isLoading } } } }

    /**
     * Main runs eagerly on the calling thread, so work launched by onPayClick starts before the
     * call returns.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `a pending order goes on to payment, only an applied one reports success`() {
        val pending = viewModel(CreateOrderStatus.Pending)
        pending.onPayClick()
        // A pending order yields CreateSuccessPending carrying the fake's order id o1 and amount
        // 10.0.
        assertEquals(Event.CreateSuccessPending(orderId = "o1", amount = 10.0), pending.nextEvent())
        // One invoice item per cart entry, copied from its camera id and plan name.
        assertEquals(listOf(CreateOrderRequest(listOf(CreateInvoiceItem("c1", "ProAnnual")))), orders)

        val applied = viewModel(CreateOrderStatus.Applied)
        applied.onPayClick()
        assertEquals(Event.CreateSuccessApplied, applied.nextEvent())
        // Two clears after two orders means the cart is cleared for the pending order as well as
        // the applied one.
        assertEquals(2, cartCleared)
    }

    @Test
    fun `annual plan's undiscounted monthly price is its quarterly twin's`() {
        val vm = viewModel(CreateOrderStatus.Pending)
        // ProAnnual's undiscounted monthly price prints exactly like ProQuarterly's short price,
        // not anything computed from the 960.0 annual price.
        assertEquals(quarterly.printableShortPrice(), vm.getAnnualPlanMonthlyPriceWithoutDiscount(annual))
        // Asking with a plan that is not annual gives null.
        assertNull(vm.getAnnualPlanMonthlyPriceWithoutDiscount(quarterly))
        // An annual plan whose name matches no listed quarterly plan also gives null.
        assertNull(vm.getAnnualPlanMonthlyPriceWithoutDiscount(plan("BasicAnnual", PlanPeriod.Annual, 500.0)))
    }
}
