/*
 * Drives a billing screen where the user puts subscription plans on cameras in a cart, then
 * creates a pre-order or a paid order. Plans, the camera list and the stored cart arrive as flows
 * and are joined into richCartItems, which the UI reads and from which cameraPlans and
 * selectedCameras derive. A separate collector merges the same inputs and writes the cart back to
 * the repository, which feeds cartItemsFlow again. User actions run as Orbit intents that change
 * the cart, the selection or State, and report outcomes through Event side effects.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import android.util.Log
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.billing.data.model.BillingPaymentMethodType
import io.evsavan.zalravio.billing.data.model.CartItem
import io.evsavan.zalravio.billing.data.model.CreateInvoiceItem
import io.evsavan.zalravio.billing.data.model.CreateOrderError
import io.evsavan.zalravio.billing.data.model.CreateOrderRequest
import io.evsavan.zalravio.billing.data.model.CreateOrderStatus
import io.evsavan.zalravio.billing.data.model.SubscriptionState
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.printableShortPrice
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.billing.domain.usecases.CreatePreOrderUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetBillingPlansUseCase
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import retrofit2.HttpException

/**
 * cameraIds, when given, marks those cameras as needing payment even if their subscriptionRequired
 * flag is false; null adds none.
 */
class SubscriptionPlanViewModel @AssistedInject constructor(
    private val billingRepository: BillingRepository,
    private val cameraFacade: CameraFacade,
    private val getBillingPlansUseCase: GetBillingPlansUseCase,
    private val createPreOrderUseCase: CreatePreOrderUseCase,
    private val refreshSubscriptionsUseCase: RefreshSubscriptionsUseCase,
    private val objectMapper: ObjectMapper,
    private val subscriptionDataSource: SubscriptionDataSource,
    private val analyticsSender: IAnalyticsSender,
    @Assisted("cameraIds") val cameraIds: List<String>?,
) : ScreenModel,
    ContainerHost<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event> {
    companion object {
        /**
         * Log tag used only when a pre-order fails.
         */
        const val TAG = "SubscriptionPlanViewModel"
    }


    /**
     * onCreate starts three long-running collectors, then kicks off the plan fetch, the
     * payment-method load and the cart merge loop.
     */
    override val container = screenModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            intent {
                // Each emission replaces both plansFlow and state.plans, so richCartItems, the
                // cart merge and the current-plan lookup below all see the same list.
                getBillingPlansUseCase.execute().collect { plans ->
                    plansFlow.value = plans.toImmutableList()
                    reduce { state.copy(plans = plans.toImmutableList()) }
                }
            }
            intent {
                // A camera is kept if it requires a subscription or was passed in cameraIds. For
                // example, with cameraIds = ["c1"], camera c1 is kept even when
                // subscriptionRequired is false.
                cameraFacade.getAvailableCameraListFlow().collect { cameras ->
                    paymentRequiredCamerasFlow.value = cameras.filter { camera ->
                        camera.subscriptionRequired || cameraIds?.contains(camera.id) == true
                    }.toImmutableList()
                }
            }
            intent {
                // singleOrNull gives a value only for exactly one id, so null, empty or
                // multi-camera lists skip the current-plan lookup.
                val cameraId = cameraIds?.singleOrNull() ?: return@intent
                plansFlow.collect { plans ->
                    val planName = subscriptionDataSource.getSubscription(cameraId)?.plan?.name
                    reduce {
                        state.copy(currentCameraBillingPlan = plans.firstOrNull { it.name == planName })
                    }
                }
            }
            loadPlans()
            loadPaymentMethods()
            configureCartItems()
        }
    )

    /**
     * Null means the camera list has not arrived yet. filterNotNull below holds back both joins
     * until then, while an empty list still lets them run.
     */
    private val paymentRequiredCamerasFlow = MutableStateFlow<ImmutableList<CameraUi>?>(null)
    private val plansFlow = MutableStateFlow<ImmutableList<BillingPlan>>(persistentListOf())
    /**
     * Camera ids picked in selection mode; only richCartItems.isSelected reads it.
     */
    private val selectedCamerasIds = MutableStateFlow<ImmutableList<String>>(persistentListOf())

    /**
     * Stored cart, written by configureCartItems, applyPlan, clearPlan and clearAllPlans.
     */
    private val cartItemsFlow = billingRepository.getCartItemsFlow()

    /**
     * Joins plans, cart, payment-required cameras and selection into display rows. It is started
     * eagerly with an empty initial list, so .value is always readable by clearAllPlans,
     * cameraPlans and selectedCameras.
     */
    val richCartItems = combine(
        plansFlow,
        cartItemsFlow,
        paymentRequiredCamerasFlow.filterNotNull(),
        selectedCamerasIds,
    ) { plans, cartItems, paymentRequiredCameras, selectedCameraIds ->
        cartItems.mapNotNull { cartItem ->
            val cameraUi = paymentRequiredCameras.firstOrNull { it.id == cartItem.cameraId }
            // getSubscription is a plain call, so the Blocked check is only re-evaluated when one
            // of the four combined flows emits.
            val subscription = subscriptionDataSource.getSubscription(cartItem.cameraId)

            // A missing subscription counts as not Blocked, so the item is shown.
            if (cameraUi != null && subscription?.state != SubscriptionState.Blocked) {
                // planId holds a plan name; an unknown name leaves plan null and the row still
                // shows.
                val plan = plans.firstOrNull { it.name == cartItem.planId }
                RichCartItem(
                    camera = cameraUi,
                    plan = plan,
                    isSelected = selectedCameraIds.firstOrNull { it == cartItem.cameraId } != null
                )
            } else {
                null
            }
        }.sortedBy { it.camera.name }
    }.stateIn(screenModelScope, SharingStarted.Eagerly, persistentListOf())

    /**
     * Only rows that have a plan become invoice items; this list is the order body in createOrder
     * and the source of the pre-order.
     */
    val cameraPlans = richCartItems.mapState(screenModelScope) {
        it.mapNotNull { cartItem ->
            cartItem.plan?.let { plan ->
                CreateInvoiceItem(
                    cameraId = cartItem.camera.id,
                    planName = plan.name,
                )
            }
        }
    }

    val selectedCameras = richCartItems.mapState(screenModelScope) {
        it.filter { cartItem ->
            cartItem.isSelected
        }
    }

    private val _createPreorderInProgress = MutableStateFlow(false)
    val createPreorderInProgress = _createPreorderInProgress.asStateFlow()

    /**
     * Enabled when no pre-order is running and either something is selected, or the cart is
     * non-empty and every row has a plan. With three rows, two planned and none selected, it is
     * false; selecting one row makes it true.
     */
    val isContinueEnabled = combine(
        richCartItems,
        selectedCameras,
        createPreorderInProgress,
    ) { cartItems, selected, inProgress ->
        !inProgress && (selected.isNotEmpty() || (cartItems.isNotEmpty() && cartItems.all { it.plan != null }))
    }

    /**
     * Only starts the fetch. Its return value is not used, and plans reach state through the
     * collector in onCreate.
     */
    private fun loadPlans() = intent {
        billingRepository.fetchBillingPlans()
    }

    private fun loadPaymentMethods() = intent {
        // Runs in a separate IO coroutine, so the intent returns at once. A failed load yields no
        // saved cards and leaves the defaults.
        screenModelScope.launch(Dispatchers.IO) {
            val cards = billingRepository.getPaymentMethods().getOrDefault(emptyList())
            reduce {
                state.copy(
                    paymentMethods = (cards.map { PaymentMethod.SavedCard(it) } + state.paymentMethods)
                        .toImmutableList()
                )
            }
        }
    }

    private fun configureCartItems() = intent {
        // Orbit runs this block only while the container has subscribers and restarts it when one
        // returns.
        repeatOnSubscription {
            // mergeData returns the same list when fed its own output, so a write that echoes back
            // through cartItemsFlow produces the same items again.
            combine(
                plansFlow,
                cartItemsFlow,
                paymentRequiredCamerasFlow.filterNotNull(),
            ) { plans, cartItems, cameras ->
                mergeData(plans, cartItems, cameras)
            }.collect { mergedItems ->
                billingRepository.updateCartItems(mergedItems)
            }
        }
    }

    // Keeps a cart entry for every camera that needs a plan; entries whose plan is unknown get no plan.
    private fun mergeData(
        plans: List<BillingPlan>,
        cartItems: List<CartItem>,
        cameras: List<CameraUi>,
    ): ImmutableList<CartItem> =
        cameras.mapNotNull { camera ->
            if (camera.subscriptionRequired || cameraIds?.contains(camera.id) == true) {
                // Example: cameras A (required) and B (neither required nor listed), cart
                // [A→"Pro", C→"Basic"], plans [Pro]. The result is [A→"Pro"]. B is skipped, and C
                // is dropped because its camera is not in the list.
                val cartItem = cartItems.firstOrNull { it.cameraId == camera.id }
                if (plans.firstOrNull { it.name == cartItem?.planId } == null) {
                    CartItem(camera.id, null)
                } else {
                    // An entry whose plan still exists is kept as stored.
                    cartItem
                }
            } else {
                // Cameras that need no plan get no cart entry.
                null
            }
        }.toImmutableList()

    /**
     * The cameraIds parameter shadows the constructor property. Only the listed cameras get cart
     * entries, with the plan name stored as planId.
     */
    fun applyPlan(plan: BillingPlan, cameraIds: List<String>) = intent {
        analyticsSender.reportEvent("plan_choose", "plan_name" to plan.name)

        billingRepository.updateCartItems(
            cameraIds.map { cameraId ->
                CartItem(
                    cameraId = cameraId,
                    planId = plan.name
                )
            }
        )
        // Clearing the ids and leaving selection mode resets every row's isSelected before
        // PlanApplied is posted.
        selectedCamerasIds.value = persistentListOf()
        reduce {
            state.copy(isInSelectionMode = false)
        }
        postSideEffect(Event.PlanApplied)
    }

    fun clearAllPlans() = intent {
        // Uses the shown rows, so cameras hidden as Blocked or not payment-required keep their
        // cart entries.
        val cameras = richCartItems.value
        billingRepository.updateCartItems(
            cameras.map { cameraUi ->
                CartItem(
                    cameraId = cameraUi.camera.id,
                    planId = null
                )
            }
        )
    }

    fun clearPlan(richCartItem: RichCartItem) = intent {
        billingRepository.updateCartItems(items = listOf(CartItem(richCartItem.camera.id, null)))
    }

    /**
     * Flips one camera in or out of the selection; the cart is not touched.
     */
    fun togglePlan(camera: CameraUi) = intent {
        val newSelection = selectedCamerasIds.value.toMutableList()
            .apply {
                if (contains(camera.id)) remove(camera.id)
                else add(camera.id)
            }
        selectedCamerasIds.value = newSelection.toImmutableList()
    }

    /**
     * Returns the price of the matching quarterly plan as the undiscounted reference. For example,
     * "ProAnnual" looks up "ProQuarterly". A name without "Annual" is kept whole, so "Pro" looks
     * up "ProQuarterly". Non-annual plans, or a missing counterpart in the current plans, give
     * null.
     */
    fun getAnnualPlanMonthlyPriceWithoutDiscount(plan: BillingPlan): String? {
        if (plan.billingPeriod != PlanPeriod.Annual) return null
        return plansFlow.value.firstOrNull {
            it.name == plan.name.substringBefore("Annual") + "Quarterly"
        }?.printableShortPrice()
    }

    /**
     * Only stores the period; nothing in this class filters plans by it.
     */
    fun filterSelected(planPeriod: PlanPeriod) = intent {
        reduce { state.copy(periodFilter = planPeriod) }
    }

    fun selectAllCameras() = intent {
        // Takes the first cart emission and selects every stored camera, including ones
        // richCartItems hides. An empty cart keeps the old selection, but selection mode still
        // turns on.
        val cameras = cartItemsFlow.firstOrNull()?.map { it.cameraId }
        if (cameras != null && cameras.isNotEmpty()) {
            selectedCamerasIds.value = cameras.toImmutableList()
        }
        reduce {
            state.copy(isInSelectionMode = true)
        }
    }

    fun clearCamerasSelection() = intent {
        reduce {
            state.copy(isInSelectionMode = false)
        }
        selectedCamerasIds.value = persistentListOf()
    }

    /**
     * With nothing selected, Continue makes a pre-order from the cart; otherwise it opens plan
     * selection for the selected cameras.
     */
    fun onContinueClicked() = intent {
        if (selectedCameras.value.map { it.camera.id }.isEmpty()) {
            createPreOrder()
        } else {
            postSideEffect(Event.NavToSelectPlan(selectedCameras.value.map { it.camera.id }))
        }
    }

    private fun createPreOrder() = intent {
        withContext(Dispatchers.IO) {
            try {
                // The flag is set before the call and cleared in finally, so Continue is enabled
                // again after success or failure.
                _createPreorderInProgress.emit(true)

                // Only the first planned row is sent. An empty cameraPlans makes first() throw,
                // which the catch below logs.
                val response = createPreOrderUseCase.invoke(cameraPlan = cameraPlans.value.first())
                postSideEffect(Event.NavToPreOrder(response))
            } catch (e: Exception) {
                Log.e(TAG, "createPreOrder: ${e.message}", e)
            } finally {
                _createPreorderInProgress.emit(false)
            }
        }
    }

    /**
     * Picking a method also clears isLoading.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod) = intent {
        reduce {
            state.copy(
                selectedPaymentMethod = paymentMethod,
                isLoading = false
            )
        }
    }

    /**
     * Each branch reports the chosen method to analytics. Saved cards pass their id, SBP passes
     * its type, and a new card passes neither. Invoice creates no order and only posts
     * InvoiceSelected.
     */
    fun onPayClick() = intent {
        when (val method = state.selectedPaymentMethod) {
            is PaymentMethod.SavedCard -> {
                analyticsSender.reportEvent(
                    event = "purchase_confirm",
                    "payment_method" to "saved_bank_card"
                )
                createOrder(method.card, null)
            }

            PaymentMethod.NewCard -> {
                analyticsSender.reportEvent(
                    event = "purchase_confirm",
                    "payment_method" to "new_bank_card"
                )
                createOrder(null, null)
            }

            PaymentMethod.Sbp -> {
                analyticsSender.reportEvent(
                    event = "purchase_confirm",
                    "payment_method" to "sbp"
                )
                createOrder(null, BillingPaymentMethodType.SBP)
            }

            PaymentMethod.Invoice -> {
                analyticsSender.reportEvent(
                    event = "purchase_confirm",
                    "payment_method" to "invoice"
                )
                postSideEffect(Event.InvoiceSelected)
            }
        }
    }

    private fun createOrder(
        card: PaymentMethodCard?,
        paymentMethodType: BillingPaymentMethodType?,
    ) = intent {
        withContext(Dispatchers.IO) {
            try {
                // isLoading stays true until the finally block below.
                reduce {
                    state.copy(isLoading = true)
                }
                // The request carries every planned row; getOrThrow turns a failed Result into an
                // exception for the catches below.
                val response = billingRepository.createOrder(
                    CreateOrderRequest(
                        cameraPlans.value,
                        card?.id,
                        paymentMethodType
                    )
                ).getOrThrow()
                // Subscriptions are refreshed and the cart cleared only after the order call
                // succeeds.
                refreshSubscriptionsUseCase()
                billingRepository.clearCart()

                // An Applied order is done at once; otherwise the order is pending and waits for
                // payment.
                if (response.status == CreateOrderStatus.Applied) {
                    postSideEffect(Event.CreateSuccessApplied)
                } else {
                    postSideEffect(
                        Event.CreateSuccessPending(
                            orderId = response.orderId,
                            amount = response.amount,
                        )
                    )
                }
            } catch (e: HttpException) {
                val createOrderError = parseBackendError(e)
                refreshSubscriptions()
                postSideEffect(Event.ShowError(createOrderError))
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any other failure, including one from clearCart after the order was created,
                // reports the default error.
                postSideEffect(Event.CreateFailure(createOrderError = CreateOrderError.default))
            } finally {

                reduce {
                    state.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Wraps the refresh in a Result so its failure cannot escape into the error path above.
     */
    private suspend fun refreshSubscriptions(): Result<Unit> {
        return try {
            refreshSubscriptionsUseCase.invoke()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    private fun parseBackendError(retrofitException: HttpException): CreateOrderError {
        // Reading the error body consumes it, so it can be parsed only once.
        val errorBody = retrofitException.response()?.errorBody()?.string()
        return try {
            // A body that Jackson cannot map to CreateOrderError falls back to the default.
            objectMapper.readValue(errorBody, CreateOrderError::class.java)
        } catch (_: JsonProcessingException) {
            CreateOrderError.default
        }
    }

    /**
     * One-shot side effects for the UI, posted through postSideEffect.
     */
    interface Event {
        data class NavToSelectPlan(val cameraIds: List<String>) : Event
        data class CreateSuccessPending(val orderId: String, val amount: Double) : Event
        data object CreateSuccessApplied : Event
        /**
         * ShowError carries details parsed from an HTTP error body, while CreateFailure always
         * carries the default error.
         */
        data class ShowError(val createOrderError: CreateOrderError) : Event
        data class CreateFailure(val createOrderError: CreateOrderError) : Event
        data object PlanApplied : Event
        data object InvoiceSelected : Event
        data class NavToPreOrder(val preorder: PreOrder) : Event
    }

    /**
     * Defaults: Annual filter and NewCard selected, with three built-in methods to which
     * loadPaymentMethods prepends saved cards.
     */
    data class State(
        val periodFilter: PlanPeriod = PlanPeriod.Annual,
        val plans: ImmutableList<BillingPlan> = persistentListOf(),
        val isInSelectionMode: Boolean = false,
        val selectedPaymentMethod: PaymentMethod = PaymentMethod.NewCard,
        val paymentMethods: ImmutableList<PaymentMethod> = persistentListOf(
            PaymentMethod.NewCard,
            PaymentMethod.Invoice,
            PaymentMethod.Sbp
        ),
        val isLoading: Boolean = false,
        val currentCameraBillingPlan: BillingPlan? = null
    )

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * Omitting cameraIds passes null, so no cameras are forced into the cart.
         */
        fun create(@Assisted("cameraIds") cameraIds: List<String>? = null): SubscriptionPlanViewModel
    }
}
