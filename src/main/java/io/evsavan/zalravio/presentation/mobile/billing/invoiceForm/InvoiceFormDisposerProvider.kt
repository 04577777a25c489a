/*
 * Lets code that asks for a disposer by key, as a plain (String) -> disposer function, be handed
 * the single NavigatorScreenModelDisposer; the object needs the InternalVoyagerApi opt-in to reach
 * it.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

/**
 * Ignores the key and always yields the shared NavigatorScreenModelDisposer, so every key maps to
 * the same disposer instance.
 */
@OptIn(InternalVoyagerApi::class)
internal object InvoiceFormDisposerProvider : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(key: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
