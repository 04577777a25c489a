/*
 * Declares a use case emitting lists of suggested top-up amounts as a Flow.
 */
package io.evsavan.zalravio.billing.domain.usecases

import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface GetSuggestedTopUpAmountsUseCase {

    operator fun invoke(): Flow<ImmutableList<BigDecimal>>
}
