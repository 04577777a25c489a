package io.evsavan.zalravio.presentation.mobile.billing.preOrder

import androidx.compose.runtime.Composable

/**
 * Holds a composable lambda created once, so recompositions reuse one instance instead of
 * allocating.
 */
internal object ComposableSingletonsPreOrderScreenKt {
  /**
   * Sample invoice row with fixed text values; passes no real billing data.
   */
  internal val lambda1362829453: @Composable () -> Unit = {
    InvoiceListItem(
      surfaceName = "Camera 1",
      option = "Base 3",
      date = "20.04.2024 \u2013 15.04.2025",
      price = "2 988 \u20bd",
    )
  }
}
