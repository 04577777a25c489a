/*
 * Exposes the dashboard billing state as a flow of nullable ModernBillingState values.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.ui.component.ModernBillingState
import kotlinx.coroutines.flow.Flow

interface GetDashboardModernBillingStateUseCase {
    operator fun invoke(): Flow<ModernBillingState?>
}
