/*
 * Declares a suspending use case returning a Flow of nullable upcoming invoices.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import kotlinx.coroutines.flow.Flow

interface GetUpcomingInvoicesUseCase {
    suspend operator fun invoke(): Flow<UpcomingInvoices?>
}
