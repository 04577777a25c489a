/*
 * Exposes the settings billing state as a flow of nullable SettingsModernBillingState values.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.ui.component.SettingsModernBillingState
import kotlinx.coroutines.flow.Flow

interface GetSettingsModernBillingStateUseCase {
    operator fun invoke(): Flow<SettingsModernBillingState?>
}
