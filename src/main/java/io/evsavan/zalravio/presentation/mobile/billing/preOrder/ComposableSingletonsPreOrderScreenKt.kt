/*
 * Holds one shared composable lambda that renders an InvoiceListItem filled with fixed sample text
 * and a ruble amount.
 */
package io.evsavan.zalravio.presentation.mobile.billing.preOrder

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPreOrderScreenKt {
  /**
   * Kept as a property of an object, so every caller reuses this same lambda instance.
   */
  internal val sampleInvoiceListItem: @Composable () -> Unit = {
    InvoiceListItem(
      title = "Camera 1",
      subtitle = "Base 3",
      dateRangeText = "20.04.2024 \u2013 15.04.2025",
      amount = "2 988 \u20bd",
    )
  }
}
