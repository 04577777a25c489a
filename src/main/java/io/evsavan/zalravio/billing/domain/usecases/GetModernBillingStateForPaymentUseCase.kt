/*
 * Exposes a payment billing state as a flow of nullable ModernBillingStateForPayment values.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.ui.component.ModernBillingStateForPayment
import kotlinx.coroutines.flow.Flow

interface GetModernBillingStateForPaymentUseCase {
    operator fun invoke(): Flow<ModernBillingStateForPayment?>
}
