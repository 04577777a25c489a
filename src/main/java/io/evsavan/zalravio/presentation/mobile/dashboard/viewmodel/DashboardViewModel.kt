/*
 * Runs the dashboard screen's state as an Orbit container: a single immutable State, updated
 * through reduce inside intents, with one-off navigation and messages posted as Event side
 * effects. On creation it starts, in order, the paywall check, the balance and invoice fetches,
 * the dashboard data listeners and, when a launch action was passed in, its handling. Location,
 * room and camera lists flow from the stored camera structure through updateLocations, updateRooms
 * and updateCameras, and each selection re-runs the step below it. Camera reordering and deletion
 * rely on initialOrderList staying index-aligned with the displayed cameras.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.common.log.logE
import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.application.utils.sharedPref.model.ListType
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.usecases.GetDashboardModernBillingStateUseCase
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.domain.toEntity
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.main.domain.usecase.CheckPaywallIsRequiredUseCase
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.ui.component.ModernBillingState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import kotlin.time.Duration.Companion.seconds

internal class DashboardViewModel @AssistedInject constructor(
    private val checkPaywallIsRequiredUseCase: CheckPaywallIsRequiredUseCase,
    internal val getCameraLocationStructureFlowUseCase: GetCameraLocationStructureFlowUseCase,
    internal val sharedPrefs: ISharedPrefWrapper,
    internal val locationsRepository: LocationsRepository,
    internal val cameraFacade: CameraFacade,
    internal val billingFacade: BillingFacade,
    internal val resourceManager: ResourceManager,
    internal val accountBalanceProvider: AccountBalanceProvider,
    @Assisted("action") private val action: String?,
    private val analyticsSender: IAnalyticsSender,
    internal val refreshSubscriptionsUseCase: RefreshSubscriptionsUseCase,
    internal val getDashboardModernBillingStateUseCase: GetDashboardModernBillingStateUseCase,
) : ScreenModel, ContainerHost<DashboardViewModel.State, DashboardViewModel.Event> {

    /**
     * Screen state; the three values in the body are computed once per copy from the constructor
     * fields, so every reduce recomputes them.
     */
    data class State(
        val isCamsContainerList: Boolean = true,
        val rawCameraLocationStructure: CameraLocationStructure? = null,
        val locations: ImmutableList<LocationUi>? = null,
        val rooms: ImmutableList<RoomSimpleUi>? = null,
        val cameras: ImmutableList<CameraUi>? = null,
        val selectedLocation: LocationUi? = null,
        val selectedRoom: RoomSimpleUi? = null,
        val selectedCamerasIds: ImmutableSet<String> = persistentSetOf(),
        val areOwnCamerasSelected: Boolean = false,
        val selectionModeOn: Boolean = false,
        val refreshInProgress: Boolean = false,
        val initialOrderList: ImmutableList<Int> = persistentListOf(),
        val balance: Double = 0.0,
        val plans: ImmutableList<BillingPlan>? = null,
        val showCreateOrderProgress: Boolean = false,
        val containerTypeSwitchAvailable: Boolean = true,
        val hasUnhandledAction: Boolean = false,
        val shareableCameraIds: ImmutableList<String> = persistentListOf(),
        val modernBillingState: ModernBillingState? = null,
        val paymentDeadlineText: String? = null,
    ) {
        /**
         * True when at least one camera in the raw structure requires a subscription and is not a
         * cameraphone; a null structure or camera list gives false.
         */
        val hasPaidCamera = rawCameraLocationStructure
            ?.cameras
            ?.firstOrNull { it.subscriptionRequired && it.platform.isCameraphone.not() } != null
        val isBalanceNegative: Boolean = balance < 0.0
        /**
         * Payment is required only when plans exist and there is either a paid camera or debt. For
         * example, plans empty gives false; with plans, no paid camera and balance 5.0 gives
         * false; with plans and balance -1.0 gives true.
         */
        val isPaymentRequired: Boolean = if (plans.isNullOrEmpty()) {
            false
        } else if (!hasPaidCamera && !isBalanceNegative) {
            false
        } else {
            true
        }
    }

    /**
     * One-off effects posted with postSideEffect, so they are not kept in State.
     */
    sealed interface Event {
        data object NavigateToInvitationCreation : Event
        data object NavigateToPaymentScreen : Event
        data class NavigateToBilling(val option: BillingStartScreen.Option) : Event

        data class ShowError(val message: String) : Event
        data object ShowCamerasCantBeShared : Event
        data object ShowSingleCameraCantBeShared : Event
        data object ShowSomeCamerasCantBeShared : Event
        data object ShowDeleteAlertDialog : Event
    }

    private var camerasPullingJob: Job? = null
    /**
     * A replay of 1 keeps the latest signal for a collector that subscribes later, and DROP_OLDEST
     * means tryEmit never fails for lack of buffer space.
     */
    private val dashboardCheckSubscriptionFlow =
        MutableSharedFlow<Any>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * The initial list or grid mode comes from the stored preference, and hasUnhandledAction is
     * true whenever a launch action was supplied.
     */
    override val container = screenModelScope.container<State, Event>(
        initialState = State(
            isCamsContainerList = sharedPrefs.getCameraListType() == ListType.List,
            hasUnhandledAction = action != null,
        ),
        onCreate = {
            showPaywallIfNeeded()
            fetchAccountBalance()
            fetchUpcomingInvoices()
            listenDashboardData()
            if (action != null) startHandlingActions()
            analyticsSender.reportEvent("dashboard_screen")
        },
    )

    /**
     * Only the "dashboard_action_checkout" action triggers payment; any other non-null action does
     * nothing here.
     */
    internal fun handleAction() = intent {
        if (action == "dashboard_action_checkout") {
            onPayClicked()
        }
    }

    private fun showPaywallIfNeeded() {
        // The signal is emitted only when the use case reports a paywall is needed.
        if (checkPaywallIsRequiredUseCase.invoke()) {
            dashboardCheckSubscriptionFlow.tryEmit(Any())
        }
    }

    /**
     * Each step runs as its own nested intent, so the four transformers work independently of one
     * another.
     */
    private fun listenDashboardData() = intent {
        intent(
            transformer = listenDashboardDataStep1()
        )
        intent(
            transformer = listenDashboardDataStep2()
        )
        intent(
            transformer = listenDashboardDataStep3()
        )
        intent(
            transformer = listenDashboardDataStep4()
        )
    }

    /**
     * The account balance is fetched before the pre-order, because the calls run one after another
     * in the same intent.
     */
    internal fun fetchAccountBalance(): Job = intent {
        billingFacade.fetchAccountBalance()
        billingFacade.fetchPreOrder()
    }

    private fun fetchUpcomingInvoices(): Job = intent {
        billingFacade.fetchUpcomingInvoices()
    }

    private fun startHandlingActions() = intent {
        // The action handler is launched in the screen model scope rather than inside the intent,
        // and it receives the intent's syntax as a parameter.
        screenModelScope.launch(
            block = startHandlingActionsAction(this@intent)
        )
    }

    // Refreshes the cameras online state every 10 seconds until cancelled
    fun startPullingCameras() {
        // Cancelling any earlier job first ensures that repeated calls leave only one polling loop
        // running.
        camerasPullingJob?.cancel()
        camerasPullingJob = screenModelScope.launch(Dispatchers.IO) {
            // The first refresh happens only after 10 seconds, and each later one 10 seconds after
            // the previous refresh returns.
            delay(10.seconds)
            var resultOfPulling = cameraFacade.refreshCamerasOnlineState()
            do {
                // A failure is recorded and logged but does not stop the loop; only cancelling the
                // job ends it.
                resultOfPulling.onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    logE(TAG, "Pulling cameras state error : $it")
                }
                delay(10.seconds)
                resultOfPulling = cameraFacade.refreshCamerasOnlineState()
            } while (true)
        }
    }

    fun stopPullingCameras() {
        camerasPullingJob?.cancel()
        camerasPullingJob = null
    }

    /**
     * The new list is stored first; an existing selection is kept, so auto-selection happens only
     * while nothing is selected.
     */
    internal fun updateLocations(locations: ImmutableList<LocationUi>) = intent {
        reduce { state.copy(locations = locations) }
        if (state.selectedLocation != null) {
            return@intent
        }
        val lastSelectedLocationId = sharedPrefs.getLastSelectedDashboardLocationId()
        val lastSelectedLocation = locations.firstOrNull { it.id == lastSelectedLocationId }
        // The stored last location is restored if it is still in the list, otherwise the first
        // location is used; an empty list leaves nothing selected.
        val locationToSelect = lastSelectedLocation ?: locations.firstOrNull()
        locationToSelect
            ?.let { selectLocation(it) }
    }

    internal fun updateRooms(roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>) =
        intent(
            transformer = updateRoomsAction(roomsByLocation)
        )

    internal fun updateCameras(
        cams: ImmutableList<CameraUi>,
    ) = intent {
        // Cameras are narrowed to the current location and room before they are stored.
        val cameras = getFilteredCameras(state, cams)
        reduce {
            state.copy(
                cameras = cameras,
                initialOrderList = cameras.map { camera -> camera.order }.toImmutableList(),
            )
        }
        checkOwnCamerasAmongSelected()
    }

    /**
     * The id "common" for a location shows all cameras. The id "common" for a room shows every
     * camera in the selected location; any other room id also needs the camera's roomId to match.
     */
    private fun getFilteredCameras(state: State, cams: ImmutableList<CameraUi>) =
        if (state.selectedLocation?.id == "common") {
            cams
        } else {
            cams.filter { camera ->
                camera.locationId == state.selectedLocation?.id &&
                    (state.selectedRoom?.id == "common" || camera.roomId == state.selectedRoom?.id)
            }
        }.toImmutableList()

    fun onPullRefresh(withProgressIndicator: Boolean = true) =
        intent(
            transformer = onPullRefreshAction(withProgressIndicator)
        )

    internal fun refreshCameras() = intent {
        screenModelScope.launch(Dispatchers.IO, block = refreshCamerasAction(this@intent))
    }

    fun onPayClicked() = intent {
        analyticsSender.reportEvent("payment_required", "source" to "dashboard")
        // The pending launch action is marked handled before navigating, so it is not acted on
        // again.
        reduce { state.copy(hasUnhandledAction = false) }
        // Only the Intro billing state opens the billing flow; every other state, including null,
        // goes to the payment screen.
        when (state.modernBillingState) {
            ModernBillingState.Intro -> {
                postSideEffect(Event.NavigateToBilling(BillingStartScreen.Option.FromCart))
            }

            is ModernBillingState.HasDebtAndNoPaymentMethod,
            is ModernBillingState.HasDebtAndPaymentMethod,
            is ModernBillingState.PaymentRequiredSoon,
            -> postSideEffect(Event.NavigateToPaymentScreen)

            else -> postSideEffect(Event.NavigateToPaymentScreen)
        }
    }

    private fun createPreOrder() = intent {
        // The pre-order result is wrapped with the intent syntax and this view model, then
        // collected by PreOrderDoneCollector.
        PreOrderResultFlow(billingFacade.createPreOrder(), this@intent, this@DashboardViewModel).collect(
            PreOrderDoneCollector
        )
    }

    fun selectLocation(location: LocationUi) = intent {
        reduce { state.copy(selectedLocation = location) }
        // The chosen location id is persisted so updateLocations can restore it later, and rooms
        // are rebuilt from the raw structure when one is loaded.
        sharedPrefs.setLastSelectedDashboardLocationId(location.id)
        state.rawCameraLocationStructure?.roomsByLocation?.let { updateRooms(it) }
    }

    fun selectRoom(room: RoomSimpleUi?) = intent {
        reduce { state.copy(selectedRoom = room) }
        // A null room stores a null id; the cameras are then re-filtered for the new room.
        sharedPrefs.setLastSelectedDashboardRoomId(room?.id)
        state.rawCameraLocationStructure?.cameras?.let { updateCameras(it) }
    }

    private fun saveCamerasListType(isCamsContainerList: Boolean) {
        sharedPrefs.setCameraListType(
            if (isCamsContainerList) {
                ListType.List
            } else {
                ListType.Grid
            }
        )
    }

    fun switchCamsContainerType() = intent {
        // The reduce runs before the save, so the saved preference is the value after toggling.
        reduce { state.copy(isCamsContainerList = state.isCamsContainerList.not()) }
        saveCamerasListType(state.isCamsContainerList)
    }

    fun saveCamerasOrder() = intent {
        state.cameras?.let {
            // Entities carry the order values from initialOrderList by index, so this saves the
            // current on-screen sequence.
            locationsRepository.updateCameras(it.mapToEntities())
        }
    }

    internal fun checkOwnCamerasAmongSelected() =
        intent(
            transformer = checkOwnCamerasAmongSelectedAction()
        )

    fun stopSelectionMode() = intent {
        reduce {
            // Leaving selection mode clears the selection and returns to list mode only when
            // switching is available and the stored preference is List; otherwise it shows the
            // grid.
            state.copy(
                selectionModeOn = false,
                selectedCamerasIds = persistentSetOf(),
                isCamsContainerList = state.containerTypeSwitchAvailable &&
                    sharedPrefs.getCameraListType() == ListType.List,
            )
        }
    }

    fun onPositionChanged(from: Int, to: Int) {
        intent(
            transformer = onPositionChangedAction(
                positionFrom = from,
                positionTo = to,
            )
        )
    }

    fun deleteSelected() = intent {
        val selectedIds = state.selectedCamerasIds.toSet()
        val cameras = state.cameras ?: return@intent
        // Entities are built from the full camera list before deletion, because mapToEntities
        // needs that list to be index-aligned with initialOrderList.
        val updatedCamsEntities = cameras.mapToEntities()
            .filter { it.id !in selectedIds }
        val selectedIdsList = state.selectedCamerasIds.toList()
        val result = cameraFacade.deleteCameraList(cameraIds = selectedIdsList)
        // The local store is updated only after the remote delete succeeds; selection mode is
        // switched off whatever the result.
        if (result.isSuccess) {
            locationsRepository.updateCameras(updatedCamsEntities)
            locationsRepository.deleteCameras(ids = selectedIdsList)
        }
        result.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        reduce { state.copy(selectionModeOn = false) }
    }

    fun selectCamera(cameraId: String) = intent(
        transformer = selectCameraAction(
            camId = cameraId,
        )
    )

    fun selectAllCameras() = intent {
        reduce {
            state.copy(
                selectedCamerasIds = (state.cameras ?: emptyList())
                    .map { it.id }
                    .toImmutableSet(),
                selectionModeOn = true,
            )
        }
        checkOwnCamerasAmongSelected()
    }

    /**
     * Pairs each camera with the order value at the same index. For example, with orders [3, 5, 7]
     * and cameras shown as C, A, B, the entities get C=3, A=5, B=7. A list longer than the order
     * list throws.
     */
    private fun List<CameraUi>.mapToEntities(): List<CameraEntity> {
        val order = container.stateFlow.value.initialOrderList
        return mapIndexed { index, cameraUi ->
            if (index in order.indices) {
                cameraUi.toEntity(order[index])
            } else {
                throw IllegalStateException("Cameras and orders lists have different sizes")
            }
        }
    }

    fun windowTypeChanged(type: WindowType) = intent(
        transformer = windowTypeChangedAction(type)
    )

    fun onShareClick(cameraId: String? = null) = intent(
        transformer = onShareClickAction(cameraId = cameraId)
    )

    fun shareCurrentLocationCameras() = intent {
        reduce {
            state.copy(
                selectedCamerasIds = (
                    state.cameras?.map {
                        it.id
                    } ?: emptyList()
                ).toImmutableSet(),
            )
        }
        onShareClick()
    }

    fun onDeleteClick() = intent(
        transformer = onDeleteClickAction()
    )

    /**
     * Hilt creates the view model through this factory, supplying the optional launch action as
     * the assisted "action" parameter.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("action") action: String?): DashboardViewModel
    }

    companion object {
        private const val TAG = "DashboardViewModel"
    }
}
