/*
 * Stores the latest pre-order in a MutableStateFlow that starts as null. It exposes only a
 * read-only view, so setPreOrder is the sole way to change it.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.billing.domain.models.PreOrder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PreOrderProviderImpl @Inject constructor(): PreOrderProvider {
    private val _preOrderState = MutableStateFlow<PreOrder?>(null)
    override val preOrderState = _preOrderState.asStateFlow()

    override fun setPreOrder(preOrder: PreOrder) {
        _preOrderState.value = preOrder
    }
}
