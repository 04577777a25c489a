/*
 * Declares two ways to create a preorder. One is a suspend call for one camera plan that returns
 * the result or throws. The other is a flow of creation states for an optional request.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.data.model.CreateInvoiceItem
import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import kotlinx.coroutines.flow.Flow

interface CreatePreOrderUseCase {

    /**
     * The preorder for one camera plan; a failure is thrown.
     */
    suspend operator fun invoke(cameraPlan: CreateInvoiceItem): PreOrder

    fun executeFlow(
        request: CreatePreOrderRequest? = null
    ): Flow<CreatePreorderState>
}
