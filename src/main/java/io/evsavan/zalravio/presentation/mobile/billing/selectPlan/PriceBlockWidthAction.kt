/*
 * A size callback that keeps the shared Dp state in step with the measured width of the price
 * block.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

// Запоминает ширину блока цены плюс 16 dp
private class PriceBlockWidthAction(
    private val density: Density,
    private val actualPriceBlockWidth: MutableState<Dp>,
) : ((IntSize) -> Unit) {
    override fun invoke(size: IntSize) {
        // For example, 200 px at density 2 gives 100.dp + 16.dp = 116.dp; the height is ignored.
        actualPriceBlockWidth.value =
            with(density) { size.width.toDp() } + 16.dp
    }
}
