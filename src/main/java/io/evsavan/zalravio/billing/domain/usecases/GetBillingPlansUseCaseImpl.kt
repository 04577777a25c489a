/*
 * Implements GetBillingPlansUseCase by handing back the repository's billing-plan flow directly,
 * with no filtering or mapping; what it emits and when is decided by the repository.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetBillingPlansUseCaseImpl @Inject constructor(
    private val billingRepository: BillingRepository
): GetBillingPlansUseCase {
    override fun execute(): Flow<List<BillingPlan>> {
        return billingRepository.getAllBillingPlansFlow()
    }

}
