/*
 * Requests a preorder with a default CreatePreOrderRequest and stores it in PreOrderProvider only
 * on success, returning the Result unchanged. Unlike CreatePreOrderUseCaseImpl, no InProgress
 * state is emitted and items are not filtered by type.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.PreOrderProvider
import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import javax.inject.Inject

class FetchPreOrderUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val preOrderProvider: PreOrderProvider
) {
    suspend operator fun invoke(): Result<PreOrder> {
        val result = billingRepository.createPreOrder(CreatePreOrderRequest())
        if (result.isSuccess) {
            val preOrder = result.getOrThrow()
            preOrderProvider.setPreOrder(preOrder)
        }
        return result
    }
}
