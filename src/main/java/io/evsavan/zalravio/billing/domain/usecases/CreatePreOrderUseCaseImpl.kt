/*
 * Turns a preorder request into a stream of states. executeFlow emits InProgress, asks the billing
 * repository to create the preorder, then emits either Success with a copy keeping only accepted
 * item types or Failure carrying a CreateOrderError. invoke wraps one item in a request, waits for
 * the flow's final state and returns the preorder or throws.
 */
package io.evsavan.zalravio.billing.domain.usecases

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import io.evsavan.zalravio.billing.data.model.CartItemType
import io.evsavan.zalravio.billing.data.model.CreateInvoiceItem
import io.evsavan.zalravio.billing.data.model.CreateOrderError
import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import retrofit2.HttpException

class CreatePreOrderUseCaseImpl @Inject constructor(
    private val billingRepository: BillingRepository,
    private val objectMapper: ObjectMapper
): CreatePreOrderUseCase {

    /**
     * last() collects the whole flow, so this suspends until the repository call finishes; any
     * final state other than Success, such as Failure, becomes an IllegalStateException.
     */
    override suspend fun invoke(cameraPlan: CreateInvoiceItem): PreOrder =
        when (val state = executeFlow(CreatePreOrderRequest(listOf(cameraPlan))).last()) {
            is CreatePreorderState.Success -> state.preOrder
            else -> throw IllegalStateException("Preorder failed: $state")
        }

    override fun executeFlow(request: CreatePreOrderRequest?): Flow<CreatePreorderState> = flow {
        emit(CreatePreorderState.InProgress)

        // A null request is replaced by a default-constructed CreatePreOrderRequest rather than
        // failing.
        val preOrderResponse = billingRepository
            .createPreOrder(request ?: CreatePreOrderRequest())

        if (preOrderResponse.isSuccess) {
            val preOrder = preOrderResponse.getOrThrow()

            val filteredItems = preOrder.items.filter { item ->
                isItemTypeAcceptable(item.itemType)
            }

            // copy keeps every other field of the preorder; only the item list shrinks.
            val filteredPreOrder = preOrder.copy(items = filteredItems)

            emit(CreatePreorderState.Success(filteredPreOrder))
        }
        // A Result holds either a value or an exception, so exactly one of Success or Failure is
        // emitted after InProgress.
        preOrderResponse.exceptionOrNull()?.let {
            val createOrderError = if (it is HttpException) {
                parseBackendError(it)
            } else {
                CreateOrderError.default
            }
            emit(CreatePreorderState.Failure(createOrderError))
        }
    }

    /**
     * A null itemType is never in this list, so items without a type are dropped.
     */
    private fun isItemTypeAcceptable(itemType: CartItemType?) = itemType in listOf(
        CartItemType.Recurring,
        CartItemType.Fixed,
        CartItemType.ExternalCharge,
        CartItemType.ItemAdj,
        CartItemType.CreditAdj,
        CartItemType.RepairAdj
    )

    /**
     * Reads the HTTP error body as JSON into CreateOrderError; a body that Jackson cannot parse
     * yields CreateOrderError.default instead.
     */
    private fun parseBackendError(retrofitException: HttpException): CreateOrderError {
        val responseBody = retrofitException.response()?.errorBody()?.string()
        return try {
            objectMapper.readValue(responseBody, CreateOrderError::class.java)
        } catch (e: JsonProcessingException) {
            CreateOrderError.default
        }
    }
}
