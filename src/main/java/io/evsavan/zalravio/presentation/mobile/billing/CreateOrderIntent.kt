/*
 * Runs one order-creation attempt inside an Orbit intent, using the view model's current camera
 * plans as the order positions. The loading flag is raised before the repository call. It is
 * cleared on the pending and failure branches. An applied order goes instead to the
 * applyCreatedOrder extension on the IO dispatcher. A failure is reported as a CreateFailure event
 * carrying either the parsed backend error or the default one.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.data.model.BillingPaymentMethodType
import io.evsavan.zalravio.billing.data.model.CreateOrderError
import io.evsavan.zalravio.billing.data.model.CreateOrderRequest
import io.evsavan.zalravio.billing.data.model.CreateOrderStatus
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.syntax.Syntax
import retrofit2.HttpException

/**
 * Creates an order via the billing repository. Handles errors and dispatches:
 * - an applied order is handled on the IO dispatcher
 * - CreateSuccessPending for any other status
 * - CreateFailure on failure
 *
 * @param card Optional payment method card for order
 * @param paymentMethodType Payment method type for the order
 */
internal class CreateOrderIntent(
    private val viewModel: SubscriptionPlanViewModel,
    private val syntax: Syntax<State, Event>,
    private val card: PaymentMethodCard?,
    private val paymentMethodType: BillingPaymentMethodType,
) {
    /**
     * Suspends until the repository call and the chosen branch finish, so the order of reduce and
     * postSideEffect calls below is the order the screen observes.
     */
    suspend operator fun invoke() {
        syntax.reduce {
            state.copy(
                isLoading = true,
            )
        }

        // cameraPlans is read at call time, and a null card sends a null cardId.
        val result = viewModel.billingRepository.createOrder(
            CreateOrderRequest(
                position = viewModel.cameraPlans.value,
                cardId = card?.id,
                paymentMethodType = paymentMethodType,
            ),
        )

        result.fold(
            onSuccess = { response ->
                if (response.status == CreateOrderStatus.Applied) {
                    // No reduce runs on this branch, so isLoading stays true here unless
                    // applyCreatedOrder changes it.
                    withContext(Dispatchers.IO) {
                        syntax.applyCreatedOrder(viewModel = viewModel)
                    }
                } else {
                    // Loading is cleared before the event is posted, so the screen handling
                    // CreateSuccessPending already sees a non-loading state.
                    syntax.reduce { state.copy(isLoading = false) }
                    syntax.postSideEffect(
                        Event.CreateSuccessPending(
                            orderId = response.orderId,
                            amount = response.amount,
                        ),
                    )
                }
            },
            onFailure = { exception ->
                syntax.reduce {
                    state.copy(isLoading = false)
                }
                val createOrderError = if (exception is HttpException) {
                    viewModel.parseBackendError(exception)
                } else {
                    CreateOrderError.default
                }
                syntax.postSideEffect(
                    Event.CreateFailure(
                        error = createOrderError,
                    ),
                )
            },
        )
    }
}
