/*
 * Declares a holder for the current pre-order, which is read as a StateFlow and replaced by
 * setPreOrder.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.billing.domain.models.PreOrder
import kotlinx.coroutines.flow.StateFlow

interface PreOrderProvider {
    val preOrderState: StateFlow<PreOrder?>

    fun setPreOrder(preOrder: PreOrder)
}
