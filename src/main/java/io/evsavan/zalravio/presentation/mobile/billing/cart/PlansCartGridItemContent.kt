/*
 * Renders one cart grid cell by index: it picks the RichCartItem at that index, works out its
 * error text and passes the camera, plan and selection fields to the screen's CartGridItemCard.
 * All state comes in through the constructor. errorCameras holds the order item errors and
 * stateDelegate says whether selection mode is on. The view model and navigator go only to the
 * click actions.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.billing.data.model.CreateOrderItemError
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem
import kotlinx.collections.immutable.PersistentList

private class PlansCartGridItemContent(
    private val items: List<RichCartItem>,
    private val screen: PlansCartScreen,
    private val errorCameras: MutableState<PersistentList<CreateOrderItemError>>,
    private val context: Context,
    private val stateDelegate: State<SubscriptionPlanViewModel.State>,
    private val sharedViewModel: SubscriptionPlanViewModel,
    private val navigator: Navigator,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, otherwise the lookup throws.
        val item = items[index]
        // Error message of the order error reported for this item's camera, if any
        val errorText by remember(errorCameras.value) {
            // The first error whose cameraId matches the item's camera wins. With no match,
            // errorText stays null and the card shows no error.
            val error = errorCameras.value
                .firstOrNull { it.cameraId == item.camera.id }
                ?.error

            // The string resource is resolved inside remember, so it is looked up again only when
            // the error list value changes.
            mutableStateOf(
                value = error?.let { context.getString(it.messageResId) },
            )
        }

        // The card is called with the screen as receiver, so CartGridItemCard resolves against
        // PlansCartScreen.
        with(screen) {
            CartGridItemCard(
                cameraName = item.camera.name,
                camera = item.camera,
                planName = item.plan?.title,
                planDescription = screen.getPlanNote(item.plan),
                error = errorText,
                checkable = stateDelegate.value.isInSelectionMode,
                checked = item.isSelected,
                onCheckedChange = remember { ToggleSelectionAction(sharedViewModel, item) },
                onClearClick = remember { ClearPlanAction(sharedViewModel, item) },
                onClick = remember { SelectPlanForCameraAction(navigator, item) }
            )
        }
    }
}
