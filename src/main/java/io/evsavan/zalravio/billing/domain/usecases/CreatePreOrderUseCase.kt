package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.data.model.CreatePreOrderRequest
import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import kotlinx.coroutines.flow.Flow

interface CreatePreOrderUseCase {

    /**
     * A null request is allowed by default; progress arrives as CreatePreorderState emissions.
     */
    fun executeFlow(
        request: CreatePreOrderRequest? = null
    ): Flow<CreatePreorderState>
}
