/*
 * Renders one row of the cart's lazy list. The invoke operator receives an item index, casts that
 * item to RichCartItem and draws it through the screen's CartListItemCard, filling in camera, plan
 * name and the plan note from screen.getPlanNote. Error text for the row is looked up in
 * errorCameras by camera id, and the checkbox, clear and row-click callbacks are small action
 * objects that forward to the shared view model or the navigator.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.billing.data.model.CreateOrderItemError
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem
import kotlinx.collections.immutable.PersistentList

class PlansCartItemContent(
    private val items: List<*>,
    private val screen: PlansCartScreen,
    private val errorCameras: MutableState<PersistentList<CreateOrderItemError>>,
    private val context: Context,
    private val selectionState: State<SubscriptionPlanViewModel.State>,
    private val sharedViewModel: SubscriptionPlanViewModel,
    private val navigator: Navigator,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a RichCartItem.
        val cartItem = items[index] as RichCartItem
        // Reading the state value here ties this row to errorCameras, so a new error list
        // recomposes it and remember(errors) recomputes the message.
        val errors = errorCameras.value
        // Error text for this camera from the last failed order, if any
        val errorMessage = remember(errors) {
            // Only the first error whose cameraId matches this camera is used; no match, or a null
            // anywhere along the chain, leaves the message null.
            mutableStateOf(
                errors
                    .firstOrNull { it.cameraId == cartItem.camera.id }
                    ?.error
                    ?.messageResId
                    ?.let(context::getString),
            )
        }
        screen.CartListItemCard(
            cameraName = cartItem.camera.name,
            camera = cartItem.camera,
            planName = cartItem.plan?.title,
            planDescription = screen.getPlanNote(cartItem.plan),
            error = errorMessage.value,
            checkable = selectionState.value.isInSelectionMode,
            checked = cartItem.isSelected,
            onCheckedChange = remember { TogglePlanAction(sharedViewModel, cartItem) },
            onClearClick = remember { ClearPlanAction(sharedViewModel, cartItem) },
            onClick = remember { SelectPlanForItemAction(navigator, cartItem) },
        )
    }
}
