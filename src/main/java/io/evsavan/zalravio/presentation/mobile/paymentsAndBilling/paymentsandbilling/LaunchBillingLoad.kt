/*
 * Starts the model's billing-details load in a background coroutine and returns at once.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun launchBillingLoad(model: PaymentsAndBillingViewModel) {
    // The IO dispatcher keeps the load off the main thread.
    model.screenModelScope.launch(Dispatchers.IO) {
        model.loadBillingDetails()
    }
}
