/*
 * Decides which top-level screen the main UI shows and emits that choice as Orbit side effects of
 * type MainScreenEvent, keeping no real state (Unit). On init() it registers the FCM token, then
 * picks one source in priority order: a pending notification event, a saved deeplink, or the
 * screen type stored in MainScreenTypeRepository. It then keeps collecting both notification
 * events and saved deeplinks, so later arrivals are routed the same way. Camera targets are
 * checked through GetCameraFlowUseCase and LocationsRepository before a monitor screen is shown.
 * If the camera is missing, it falls back to the dashboard with an alert.
 */
package io.evsavan.zalravio.presentation.mobile.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.common.log.logW
import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.domain.repository.WorkersRepository
import io.evsavan.zalravio.application.domain.useCase.pushNotifications.SubscribePushNotificationUseCase
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraFlowUseCase
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.Deeplink
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreenEvent
import io.evsavan.zalravio.presentation.mobile.main.view.MainStartAction
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val notificationRepository: INotificationRepository,
    internal val deeplinkInteractor: IDeeplinkInteractor,
    internal val subscribePushNotificationUseCase: SubscribePushNotificationUseCase,
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    private val locationsRepository: LocationsRepository,
    private val getCameraFlowUseCase: GetCameraFlowUseCase,
    private val workersRepository: WorkersRepository,
    private val agentUnreadRepository: AgentUnreadRepository,
    private val buildConfigWrapper: BuildConfigWrapper,
) : ViewModel(), ContainerHost<Unit, MainScreenEvent> {

    /**
     * Set to true inside init()'s intent once the first routing branch has been chosen. Outside
     * code can only read it.
     */
    var initialized = false
        private set

    /**
     * Used only by the FCM subscription coroutine, so a failing subscription is logged through
     * logE rather than propagating out of viewModelScope.
     */
    private val exceptionHandler = createExceptionHandler()
    /**
     * The state type is Unit, so every navigation decision travels through postSideEffect and none
     * through state.
     */
    override val container: Container<Unit, MainScreenEvent> = viewModelScope.container<Unit, MainScreenEvent>(Unit)

    val agentUnreadCount: StateFlow<Int> = agentUnreadRepository.getUnreadCount()

    /**
     * Runs once per ViewModel construction, before init() is ever called, so the cleanup work is
     * enqueued even if the UI never starts routing.
     */
    init {
        enqueueImageCacheCleaningWork()
        enqueueRemoteConfigCleaningWork()
    }

    fun init() = intent {
        initFirebaseFCM()
        // Pending notifications take priority over a saved deeplink. A saved deeplink is only
        // logged here; dispatching it is left to the deeplink collector started by
        // listenStartingEvents below.
        if (notificationRepository.hasPendingEvents.value) {
            handlePendingNotificationEvent()
        } else if (deeplinkInteractor.getSavedDeeplink().value != null) {
            logD(TAG, "handleDeeplink ${deeplinkInteractor.getSavedDeeplink().value}")
        } else {
            handleSavedMainScreen()
        }
        initialized = true
        listenStartingEvents()
    }

    /**
     * As a subIntent it runs inside the caller's intent, so the event is consumed and handled
     * before the caller continues. Branch order matters: a CAMERA or DASHBOARD type wins even when
     * a cameraId is set. If the type matches no branch and cameraId is null, nothing is posted and
     * clear() is not called.
     */
    private suspend fun handlePendingNotificationEvent() = subIntent {
        notificationRepository.consumeEvent()
        val cameraId = notificationRepository.cameraId
        val type = notificationRepository.type
        when {
            type == ScreenType.CAMERA -> {
                notificationRepository.clear()
                postSideEffect(MainScreenEvent.ShowCameraScreen)
            }

            type == ScreenType.DASHBOARD -> {
                // The action is copied before clear() so that the dashboard receives this event's
                // action.
                val action = notificationRepository.action
                notificationRepository.clear()
                postSideEffect(MainScreenEvent.ShowDashboardScreen(action))
            }

            // The arguments are evaluated before the monitor intent is launched, so calling
            // clear() afterwards cannot change what is passed on.
            cameraId != null -> {
                showMonitorScreenFromAction(
                    cameraId,
                    notificationRepository.timestamp,
                    notificationRepository.action
                )
                notificationRepository.clear()
            }

            type == ScreenType.UNKNOWN -> {
                notificationRepository.clear()
                handleSavedMainScreen()
            }
        }
    }

    /**
     * Each collector gets its own nested intent because collect suspends for as long as the flow
     * lasts; in one intent the deeplink collector would never start.
     */
    private fun listenStartingEvents() = intent {
        intent {
            // Only true emissions trigger handling; false emissions are ignored.
            notificationRepository.hasPendingEvents.collect { hasEvent ->
                if (hasEvent) {
                    handlePendingNotificationEvent()
                }
            }
        }
        intent {
            deeplinkInteractor.getSavedDeeplink()
                .filterNotNull()
                .collect {
                    handleDeeplink()
                }
        }
    }

    private fun showFirstScreen(action: String? = null) = intent {
        postSideEffect(MainScreenEvent.ShowDashboardScreen(action))
    }

    private fun initFirebaseFCM() = intent {
        // The token arrives asynchronously through a Task callback. On failure the subscription is
        // skipped and only a warning is logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful.not()) {
                logW(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            task.result?.let { token ->
                logD(TAG, "FCM token received")
                // The subscription flow is collected only for its side effects, on the IO
                // dispatcher, with errors routed to exceptionHandler.
                viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                    subscribePushNotificationUseCase(
                        token
                    ).collect()
                }
            }
        }
    }

    private fun handleDeeplink() = intent {
        // If the saved deeplink has already become null by the time this intent runs, the default
        // dashboard is shown instead.
        val savedDeeplink = deeplinkInteractor.getSavedDeeplink().value ?: run {
            showFirstScreen()
            return@intent
        }
        // Any open bottom sheet is closed before the destination event is posted, so the new
        // screen is not covered.
        postSideEffect(MainScreenEvent.CloseBottomSheet)
        val deeplink = deeplinkInteractor.getParsedDeeplink(savedDeeplink)
        when (val destination = deeplink.destination) {
            is ApplicationDestination.LoadCamera -> handleCameraDeeplink(
                destination.cameraId,
                destination.destination
            )

            is ApplicationDestination.SharedLink -> handleSharingLink(deeplink)
            is ApplicationDestination.Settings -> handleSettingsLink(destination)
            is ApplicationDestination.Events -> handleEventsLink(destination)
            is ApplicationDestination.Dashboard -> handleDashboardLink(destination)
            is ApplicationDestination.WebView -> handleWebViewLink(deeplink)
            is ApplicationDestination.Url -> handleUrl(deeplink)
            is ApplicationDestination.AiAgent -> handleAiAgentLink()
            else -> showFirstScreen()
        }
        // Clearing the saved deeplink stops the filterNotNull collector from dispatching it again.
        // The handlers above only launch their own intents, so this can run before their side
        // effects are posted.
        deeplinkInteractor.saveDeeplink(null)
    }

    private fun handleWebViewLink(deeplink: Deeplink) = intent {
        val webManager =
            deeplink.destination as? ApplicationDestination.WebView ?: return@intent
        postSideEffect(MainScreenEvent.ShowWebViewScreen(webManager.deepLinkValue))
    }

    private fun handleUrl(deeplink: Deeplink) = intent {
        val urlDestination =
            deeplink.destination as? ApplicationDestination.Url ?: return@intent
        postSideEffect(MainScreenEvent.OpenUrl(urlDestination.url))
    }

    private fun handleDashboardLink(destination: ApplicationDestination.Dashboard?) = intent {
        // Only the Pay internal target maps to an action; any other target, or a null destination,
        // opens the dashboard with no action.
        val action = if (destination?.internal == ApplicationDestination.DashboardInternal.Pay) {
            "dashboard_action_checkout"
        } else null
        postSideEffect(MainScreenEvent.ShowDashboardScreen(action))
    }

    private fun handleEventsLink(destination: ApplicationDestination.Events) = intent {
        postSideEffect(MainScreenEvent.ShowEventFeedScreen(destination))
    }

    private fun handleSettingsLink(destination: ApplicationDestination.Settings) = intent {
        postSideEffect(MainScreenEvent.ShowSettingsScreen(destination))
    }

    private fun handleAiAgentLink() = intent {
        postSideEffect(MainScreenEvent.ShowAiAgentScreen)
    }

    /**
     * Unlike the other handlers, this is a plain function. It either launches showMonitorScreen's
     * intent or falls back to showFirstScreen.
     */
    private fun handleCameraDeeplink(
        cameraId: String,
        cameraDestination: ApplicationDestination.Camera?,
    ) {
        // An empty camera id skips the camera lookup entirely and opens the dashboard with the
        // "camera_is_unavailable_alert" action.
        if (cameraId.isNotEmpty()) {
            // Only an Archive destination carries a time. For example, an Archive whose date.time
            // is 1000 is passed as timestamp 1000, while any other Camera destination passes null.
            val timestamp = if (cameraDestination is ApplicationDestination.Camera.Archive) {
                cameraDestination.date.time
            } else {
                null
            }
            showMonitorScreen(cameraId, timestamp, cameraDestination)
        } else {
            showFirstScreen("camera_is_unavailable_alert")
        }
    }

    private fun handleSharingLink(deeplink: Deeplink) = intent {
        val sharingLink = deeplink.destination as? ApplicationDestination.SharedLink ?: return@intent
        postSideEffect(MainScreenEvent.ShowInviteAcceptanceScreen(sharingLink.token))
    }

    /**
     * Used when no notification or deeplink decides the screen. Any stored type other than CAMERA
     * opens the dashboard with no action.
     */
    private fun handleSavedMainScreen() = intent {
        val type = mainScreenTypeRepository.getType()
        val sideEffect =
            if (type == ScreenType.CAMERA) {
                MainScreenEvent.ShowCameraScreen
            } else {
                MainScreenEvent.ShowDashboardScreen()
            }
        postSideEffect(sideEffect)
    }

    private fun showMonitorScreenFromAction(
        cameraId: String,
        timestamp: Long? = null,
        action: String? = null,
    ) = intent {
        // Turns the notification's raw action string into a camera destination through
        // MainStartAction, so notifications and deeplinks share showMonitorScreen.
        val mainStartAction = MainStartAction.from(action)
        val camera = mainStartAction.toApplicationDestination()
        showMonitorScreen(cameraId, timestamp, camera)
    }

    private fun showMonitorScreen(
        cameraId: String,
        timestamp: Long? = null,
        cameraDestination: ApplicationDestination.Camera? = null,
    ) = intent {
        // Only the first emission of the camera flow is used. If it is null, the alert event is
        // posted, followed by the dashboard with the alert action.
        val camera = getCameraFlowUseCase(cameraId).first()
        if (camera == null) {
            postSideEffect(MainScreenEvent.CameraIsUnavailableAlert)
            showFirstScreen("camera_is_unavailable_alert")
        } else {
            val locationId = getLocationId(cameraId)
            postSideEffect(
                MainScreenEvent.ShowMonitorScreen(
                    cameraId = cameraId,
                    locationId = locationId,
                    timestamp = timestamp,
                    cameraDestination = cameraDestination,
                )
            )
        }
    }

    /**
     * Returns null when the repository has no camera-with-location record. The monitor screen is
     * still shown with a null locationId.
     */
    private suspend fun getLocationId(cameraId: String): String? {
        val cameraWithLocationAndRoom = locationsRepository.getCameraWithLocationAndRoom(cameraId)
        return cameraWithLocationAndRoom?.locationId
    }

    private fun enqueueImageCacheCleaningWork() {
        workersRepository.enqueueImageCacheCleaningWork()
    }

    private fun enqueueRemoteConfigCleaningWork() {
        workersRepository.enqueueRemoteConfigCleaningWork()
    }

    fun getVersion() = buildConfigWrapper.fullAppVersion

    /**
     * Implements CoroutineExceptionHandler directly, keyed by its companion key, and logs the
     * exception's localized message and stack trace with logE.
     */
    private fun createExceptionHandler() =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logE(TAG, exception.localizedMessage, exception)
            }
        }

    companion object {
        const val TAG = "MainViewModel"
    }
}
