package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.CreateOrderError

/**
 * Models preorder creation as in progress, success carrying the PreOrder, or failure carrying a
 * CreateOrderError.
 */
sealed interface CreatePreorderState {
    data object InProgress : CreatePreorderState
    data class Success(val preOrder: PreOrder) : CreatePreorderState
    data class Failure(val error: CreateOrderError) : CreatePreorderState
}
