/*
 * Turns SubscriptionPlanViewModel events into navigation and error-dialog state for the cart
 * screen. As a suspend function object it can be handed to a suspending event collector, and it
 * only writes the three MutableState holders it is given, so composables reading them recompose on
 * change. Navigation events push a new screen onto the Voyager navigator; ShowError fills the
 * message, raises the alert flag and records the failed cameras; any other event is ignored.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import android.content.Context
import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.billing.data.model.CreateOrderItemError
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.preOrder.PreOrderScreen
import io.evsavan.zalravio.presentation.mobile.billing.selectPlan.SelectPlanScreen
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

internal class PlansCartEventHandler(
    private val navigator: Navigator,
    private val context: Context,
    private val errorDialogMessage: MutableState<String?>,
    private val showErrorAlert: MutableState<Boolean>,
    private val errorCameras: MutableState<PersistentList<CreateOrderItemError>>,
) : suspend (SubscriptionPlanViewModel.Event) -> Unit {
    override suspend fun invoke(event: SubscriptionPlanViewModel.Event) {
        when (event) {
            is SubscriptionPlanViewModel.Event.NavToSelectPlan -> {
                navigator.push(SelectPlanScreen(event.cameraIds))
            }

            is SubscriptionPlanViewModel.Event.ShowError -> {
                // The text is loaded from the error's string resource id through the given
                // Context.
                errorDialogMessage.value = context.getString(event.createOrderError.error.messageResId)
                showErrorAlert.value = true
                // A null item list becomes an empty list, so the failed cameras from an earlier
                // error are replaced rather than kept.
                errorCameras.value = event.createOrderError.items?.toPersistentList() ?: persistentListOf()
            }

            is SubscriptionPlanViewModel.Event.NavToPreOrder -> {
                navigator.push(PreOrderScreen(preorder = event.preorder))
            }

            else -> Unit
        }
    }
}
