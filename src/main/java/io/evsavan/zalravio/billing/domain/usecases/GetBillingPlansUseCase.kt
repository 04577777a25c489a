/*
 * Contract for a stream of all billing plans as lists.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.domain.models.BillingPlan
import kotlinx.coroutines.flow.Flow

interface GetBillingPlansUseCase {
    fun execute(): Flow<List<BillingPlan>>
}
