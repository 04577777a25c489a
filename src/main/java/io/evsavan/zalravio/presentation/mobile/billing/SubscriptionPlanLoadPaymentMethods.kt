/*
 * Loads saved payment cards into the subscription plan state, and records failures to Crashlytics
 * and the log.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun SubscriptionPlanViewModel.loadPaymentMethods(
    syntax: Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>
) {
    billingRepository.getPaymentMethods().run {
        onSuccess { methods ->
            val defaultCard = methods.firstOrNull { it.isDefault }

            // Selects the first card flagged isDefault: cards [A, B(default), C] select B; if no
            // card is flagged, the earlier selection stays.
            syntax.reduce {
                // The loaded cards go ahead of the methods already in state.
                state.copy(
                    selectedPaymentMethod = defaultCard?.let { PaymentMethod.SavedCard(it) } ?: state.selectedPaymentMethod,
                    paymentMethods = methods.map { PaymentMethod.SavedCard(it) }
                        .plus(state.paymentMethods)
                        .toPersistentList()
                )
            }
        }
        // On failure the state is left unchanged, so the previous list and selection remain.
        onFailure { ex ->
            FirebaseCrashlytics.getInstance().recordException(ex)
            logE("SubscriptionPlanViewModel", "Error: Couldn't load payment methods")
        }
    }
}
