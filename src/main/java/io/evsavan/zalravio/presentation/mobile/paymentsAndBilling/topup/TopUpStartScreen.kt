/*
 * Starts the top-up flow in its own nested navigator rooted at TopUpScreen and passes along the
 * optional preset amount. The navigator keeps its steps on dispose and uses the shared fade-slide
 * content.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import java.math.BigDecimal

class TopUpStartScreen(
    val amount: BigDecimal? = null
) : UniqueScreen() {
    @Composable
    override fun Content() {
        Navigator(
            screen = TopUpScreen(amount),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false
            ),
            content = topUpNavigatorContent
        )
    }
}
