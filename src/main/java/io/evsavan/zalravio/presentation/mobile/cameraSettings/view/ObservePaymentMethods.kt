/*
 * While subscribed, turns each emitted payment-method list into saved-card entries plus a default
 * card and writes both into state in one reduce.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun CloudArchiveViewModel.observePaymentMethods(
    syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>
) {
    syntax.repeatOnSubscription {
        getPaymentMethodsUseCase().collect { paymentMethodsList ->
            val defaultCard = paymentMethodsList.firstOrNull { it.isDefault }
            syntax.reduce {
                state.copy(
                    savedCards = paymentMethodsList
                        .map { PaymentMethod.SavedCard(it) }
                        .toImmutableList(),
                    defaultCard = defaultCard?.let { PaymentMethod.SavedCard(it) }
                )
            }
        }
    }
}
