/*
 * Runs a cloud-archive screen for one camera through an Orbit container bound to screenModelScope.
 * On creation it starts five separate intents. One streams the camera's subscription into state,
 * and one triggers a payment-method fetch. Two mirror the saved cards and the billing payment
 * state into State. The last writes the fetched subscription list into the same data source whose
 * flow the first intent observes. createPreOrder turns the billing facade's pre-order flow into a
 * progress flag plus a navigation or error side effect.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.models.CreatePreorderState
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.billing.domain.usecases.GetModernBillingStateForPaymentUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.FetchPaymentMethodsUseCase
import io.evsavan.zalravio.paymentsAndBilling.domain.usecase.GetPaymentMethodsUseCase
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi
import io.evsavan.zalravio.ui.component.ModernBillingStateForPayment
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CloudArchiveViewModel @AssistedInject constructor(
    internal val billingRepository: BillingRepository,
    private val billingFacade: BillingFacade,
    private val resourceManager: ResourceManager,
    private val getModernBillingStateForPaymentUseCase: GetModernBillingStateForPaymentUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val subscriptionDataSource: SubscriptionDataSource,
    @Assisted("cameraId") val cameraId: String,
    @Assisted("initialSubscription") val initialSubscription: SubscriptionUi
) : ScreenModel, ContainerHost<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect> {

    /**
     * Because state starts from initialSubscription, the screen has a subscription to show before
     * the data source emits.
     */
    override val container: Container<State, SideEffect> = screenModelScope.container(
        initialState = State(
            cameraSubscription = initialSubscription
        ),
        onCreate = {
            // Each loader runs as its own intent so they proceed independently
            intent {
                // This collection suspends for as long as the intent lives, and the collector gets
                // this intent's syntax so it can reduce.
                subscriptionDataSource.getSubscriptionFlow(cameraId)
                    .collect(CloudArchiveSubscriptionCollector(this))
            }
            intent { fetchPaymentMethodsUseCase() }
            intent {
                // The first list delivered here may be empty until fetchPaymentMethodsUseCase
                // finishes, because the fetch and the observation run in parallel.
                // The default card is the one the list marks as default.
                getPaymentMethodsUseCase().collect { methods ->
                    reduce {
                        // Example: for saved cards A and B where only B is default, paymentMethods
                        // becomes [A, B] as SavedCard and defaultPaymentMethod becomes B. With no
                        // default card, or an empty list, it becomes null.
                        state.copy(
                            paymentMethods = methods.map { PaymentMethod.SavedCard(it) }.toImmutableList(),
                            defaultPaymentMethod = methods.firstOrNull { it.isDefault }?.let { PaymentMethod.SavedCard(it) },
                        )
                    }
                }
            }
            intent {
                getModernBillingStateForPaymentUseCase().collect { billingState ->
                    reduce { state.copy(billingStateForPayment = billingState) }
                }
            }
            intent {
                // A failed request is dropped here: nothing is written to the data source and no
                // error side effect is posted.
                billingRepository.getSubscriptions()
                    .onSuccess { subscriptionDataSource.setSubscriptionList(it.toImmutableList()) }
            }
        })

    /**
     * isCreatingPreOrder is true only while the pre-order is in progress.
     */
    fun createPreOrder(): Job = intent {

        // Every emission posts either a navigation or an error, or updates the progress flag.
        billingFacade.createPreOrder()
            .collect { result ->
                when (result) {
                    is CreatePreorderState.Success -> postSideEffect(
                        SideEffect.NavigateToBilling(result.preOrder)
                    )
                    is CreatePreorderState.Failure -> postSideEffect(
                        SideEffect.ShowError(resourceManager.getString(result.error.error.messageResId))
                    )
                    // InProgress posts nothing; its only effect is the flag set below.
                    CreatePreorderState.InProgress -> Unit
                }
                // The flag is recomputed on each emission, so InProgress, InProgress, Success
                // yields true, true, false.
                reduce { state.copy(isCreatingPreOrder = result == CreatePreorderState.InProgress) }
            }
    }

    /**
     * selectPaymentMethod receives this intent's syntax and this model; the request itself runs
     * in screenModelScope.
     */
    fun onPaymentMethodSelected(method: PaymentMethod): Job =
        intent { selectPaymentMethod(method, this@CloudArchiveViewModel) }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("initialSubscription") initialSubscription: SubscriptionUi
        ): CloudArchiveViewModel
    }

    /**
     * Every field except cameraSubscription has a default, so the container starts with no cards,
     * no default card, no billing state and no pending pre-order.
     */
    data class State(
        val cameraSubscription: SubscriptionUi,
        val paymentMethods: ImmutableList<PaymentMethod.SavedCard> = persistentListOf(),
        val defaultPaymentMethod: PaymentMethod.SavedCard? = null,
        val isSettingAsDefaultInProgress: Boolean = false,
        val isCreatingPreOrder: Boolean = false,
        val billingStateForPayment: ModernBillingStateForPayment? = null
    )

    /**
     * These are one-off events for the screen. ShowError carries a string already resolved through
     * ResourceManager, and NavigateToBilling carries the created pre-order.
     */
    sealed interface SideEffect {
        data class ShowError(val message: String) : SideEffect

        data class NavigateToBilling(val preOrder: PreOrder) : SideEffect
    }

    companion object {
        const val TAG = "CloudArchiveViewModel"
    }
}
