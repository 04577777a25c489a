/*
 * Returns the same shared ScreenModelStore object for every id and ignores the id argument.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import cafe.adriel.voyager.core.model.ScreenModelStore

private object PaymentResultScreenModelStoreProvider : (String) -> ScreenModelStore {
    override fun invoke(id: String) = ScreenModelStore
}
