/*
 * Opens a nested billing flow whose starting back stack depends on how it was entered. Option
 * picks the cart alone, the cart with a plan selector on top, or a pre-order screen. Content
 * builds that stack once and hands it to its own Navigator, which animates between steps with a
 * fade-slide transition.
 */
package io.evsavan.zalravio.presentation.mobile.billing.start

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.presentation.mobile.billing.cart.PlansCartScreen
import io.evsavan.zalravio.presentation.mobile.billing.preOrder.PreOrderScreen
import io.evsavan.zalravio.presentation.mobile.billing.selectPlan.SelectPlanScreen
import java.io.Serializable

class BillingStartScreen(
    private val option: Option = Option.FromCart,
) : UniqueScreen() {
    /**
     * Option extends Serializable, so every case may hold only serializable data.
     */
    sealed interface Option : Serializable {
        data object FromCart : Option

        data class FromPlanSelector(
            val cameraIds: List<String>,
        ) : Option

        data class FromPreOrder(
            val preOrder: PreOrder,
        ) : Option
    }

    @Composable
    override fun Content() {
        // remember builds the starting stack once, so recomposition does not recreate these
        // screens.
        val initialScreens = remember {
            when (val currentOption = option) {
                Option.FromCart -> listOf(
                    PlansCartScreen(),
                )

                is Option.FromPlanSelector -> listOf(
                    PlansCartScreen(),
                    SelectPlanScreen(
                        cameraIds = currentOption.cameraIds,
                    ),
                )

                is Option.FromPreOrder -> listOf(
                    PreOrderScreen(
                        preorder = currentOption.preOrder,
                    ),
                )
            }
        }

        // With disposeSteps off, ScreenTransition disposes each leaving screen only after its
        // animation ends, so no screen is torn down mid-transition.
        Navigator(
            screens = initialScreens,
            disposeBehavior = NavigatorDisposeBehavior(disposeSteps = false),
        ) { navigator ->
            ScreenTransition(
                navigator = navigator,
                defaultTransition = FadeSlideScreenTransition(),
                disposeScreenAfterTransitionEnd = true,
            )
        }
    }
}
