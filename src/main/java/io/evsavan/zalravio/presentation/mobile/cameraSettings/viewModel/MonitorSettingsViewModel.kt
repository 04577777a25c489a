/*
 * A screen model for one camera's settings screen, keeping a single State that merges several
 * flows keyed by cameraId: camera details, subscription, location and room, device features,
 * billing state and firmware update status. The state starts from a synchronous subscription read,
 * and then the container's create block starts six intents. Each intent collects one flow and
 * writes its own fields of State through reduce. An optional initial destination is exposed once
 * as a triggered event after the first non-null camera emission, and the UI resets it by calling
 * consumeInitialDestinationEvent. The container declares no side effects, so the screen reads
 * everything from state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.billing.domain.usecases.GetCameraSettingsModernBillingStateUseCase
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource
import io.evsavan.zalravio.cameraUpdate.domain.useCase.GetCameraUpdateStatusUseCase
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi
import io.evsavan.zalravio.ui.component.CameraSettingsModernBillingState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class MonitorSettingsViewModel @AssistedInject constructor(
    @Assisted("cameraId") private val cameraId: String,
    @Assisted("initialDestination") private val initialDestination: ApplicationDestination.Camera.CameraSettingsInternal?,
    private val cameraFacade: CameraFacade,
    private val locationsRepository: LocationsRepository,
    private val subscriptionDataSource: SubscriptionDataSource,
    private val getCameraUpdateStatusUseCase: GetCameraUpdateStatusUseCase,
    private val cameraUpdateStatusDataSource: CameraUpdateStatusDataSource,
    private val controlsDataSource: CameraControlsDataSource,
    private val getCameraSettingsModernBillingStateUseCase: GetCameraSettingsModernBillingStateUseCase
) : ScreenModel, ContainerHost<MonitorSettingsViewModel.State, Nothing> {

    /**
     * Starts true when there is no destination, so listenCamera never triggers an event. It is set
     * outside reduce and never reset, so only the first non-null camera emission in this model's
     * lifetime carries the destination, even if repeatOnSubscription restarts the collection.
     */
    private var initialDestinationConsumed: Boolean = initialDestination == null

    /**
     * subscriptionName has no default, so every State here is built in getInitialState or derived
     * from it with copy.
     */
    data class State(
        val name: String? = null,
        val locationAndRoom: String? = null,
        val hasPremium: Boolean = false,
        val cameraControlAllowed: Boolean = false,
        val cameraSoftwareVersion: String? = null,
        val isPaymentRequired: Boolean = false,
        val subscriptionName: String,
        val subscription: SubscriptionUi? = null,
        val deviceId: String? = null,
        val showCameraSettings: Boolean = false,
        val showSdCard: Boolean = false,
        val cameraUpdateAvailable: Boolean = false,
        val billingState: CameraSettingsModernBillingState? = null,
        val initialDestinationEvent: StateEventWithContent<ApplicationDestination.Camera.CameraSettingsInternal> = consumed()
    )

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("initialDestination") initialDestination: ApplicationDestination.Camera.CameraSettingsInternal?
        ): MonitorSettingsViewModel
    }

    /**
     * The initial state is computed eagerly while the model is constructed, before any flow is
     * collected.
     */
    override val container: Container<State, Nothing> = screenModelScope.container(
        initialState = getInitialState()
    ) {
        // These six intents are launched from the create block and collect concurrently, so their
        // reductions interleave in whatever order the flows emit.
        listenCamera()
        listenSubscription()
        listenLocation()
        listenSettings()
        listenBillingState()
        listenUpdateStatus()
    }

    private fun listenUpdateStatus() {
        intent {
            // The collection runs only while the container has subscribers and starts again when
            // they return, so each flow is collected afresh after a resubscription.
            repeatOnSubscription {
                // Any status other than available sets the flag back to false.
                cameraUpdateStatusDataSource.getCameraUpdateStatus(cameraId).collect { status ->
                    reduce { state.copy(cameraUpdateAvailable = status == CameraUpdateStatus.available) }
                }
            }
        }
    }

    private fun listenLocation() {
        intent {
            repeatOnSubscription {
                // For example, location "Home" with room "Kitchen" gives "Home, Kitchen", a null
                // room gives "Home", and a null entity gives an empty string.
                locationsRepository.getCameraWithLocationAndRoomFlow(cameraId).distinctUntilChanged().collect { entity ->
                    val locationAndRoom = (entity?.locationTitle ?: "") + (entity?.roomTitle?.let { ", $it" } ?: "")
                    reduce { state.copy(locationAndRoom = locationAndRoom) }
                }
            }
        }
    }

    private fun listenCamera() {
        intent {
            repeatOnSubscription {
                // Null emissions are skipped, so the earlier camera fields stay in state.
                cameraFacade.getCameraFlow(cameraId).distinctUntilChanged().collect { camera ->
                    camera ?: return@collect
                    // The initial destination is delivered only with the first camera emission;
                    // the flag is set outside reduce so later emissions never re-trigger it.
                    val destinationForEvent = if (!initialDestinationConsumed) {
                        initialDestinationConsumed = true
                        initialDestination
                    } else null
                    // When no destination is due, the current event is kept, so a later camera
                    // emission does not clear an event the UI has not yet consumed.
                    reduce {
                        state.copy(
                            name = camera.name,
                            deviceId = camera.deviceId,
                            cameraSoftwareVersion = camera.appVersion,
                            hasPremium = camera.hasPremium,
                            cameraControlAllowed = camera.accessIsFull(),
                            showCameraSettings = camera.platform.settingsAvailable(),
                            initialDestinationEvent = destinationForEvent
                                ?.let(::triggered)
                                ?: state.initialDestinationEvent
                        )
                    }
                }
            }
        }
    }

    /**
     * The UI calls this after it handles the destination, so the same event is not handled again.
     */
    fun consumeInitialDestinationEvent() = intent {
        reduce { state.copy(initialDestinationEvent = consumed()) }
    }

    private fun listenSubscription() = intent {
        repeatOnSubscription {
            // A null subscription still reduces: its name becomes "Unknown", with subscription set
            // from SubscriptionUi.fromSubscription(null).
            subscriptionDataSource.getSubscriptionFlow(cameraId).collect { subscription ->
                reduce {
                    state.copy(
                        subscriptionName = subscription.getSubscriptionText(),
                        subscription = SubscriptionUi.fromSubscription(subscription)
                    )
                }
            }
        }
    }

    /**
     * Nothing is reduced here, and the use case's return value is dropped. The state can only
     * reflect a new update status through the flow collected in listenUpdateStatus.
     */
    fun checkUpdates() = intent {
        getCameraUpdateStatusUseCase(cameraId)
    }

    /**
     * This collects the camera flow separately from listenCamera. It maps each camera to its
     * deviceId, and flatMapLatest cancels the previous features flow whenever the deviceId
     * changes. Null device ids and null features are dropped, so showSdCard keeps its last value
     * until a non-null features value arrives.
     */
    private fun listenSettings() {
        intent {
            repeatOnSubscription {
                // Features are read for the camera's device; only the presence of local storage
                // matters here.
                cameraFacade.getCameraFlow(cameraId)
                    .map { camera -> camera?.deviceId }
                    .filterNotNull()
                    .flatMapLatest { deviceId -> controlsDataSource.getFeaturesFlow(deviceId) }
                    .filterNotNull()
                    .distinctUntilChanged()
                    .collectLatest { features ->
                        reduce { state.copy(showSdCard = features.localStorage != null) }
                    }
            }
        }
    }

    private fun listenBillingState() {
        intent {
            repeatOnSubscription {
                // The use case's values are stored as they arrive, and a null value sets
                // billingState back to null.
                getCameraSettingsModernBillingStateUseCase(cameraId).collect { billingState ->
                    reduce { state.copy(billingState = billingState) }
                }
            }
        }
    }

    /**
     * This runs during the initialization of container, and it reads the subscription once and
     * synchronously. listenSubscription then keeps the same two fields up to date.
     */
    private fun getInitialState() : State {
        val subscription = subscriptionDataSource.getSubscription(cameraId)
        return State(
            subscriptionName = subscription.getSubscriptionText(),
            subscription = SubscriptionUi.fromSubscription(subscription)
        )
    }

    /**
     * Returns "Unknown" when the subscription, its plan or the plan's title is null.
     */
    private fun Subscription?.getSubscriptionText(): String {
        return this?.plan?.title ?: "Unknown"
    }
}
