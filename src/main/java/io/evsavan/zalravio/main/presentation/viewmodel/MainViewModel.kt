/*
 * MainViewModel decides which main screen the UI shows and reports each decision as a
 * MainScreenEvent on a shared flow. init registers the FCM token and switches to monitor mode. It
 * then routes once, either from a pending notification or from the saved screen type, and only
 * after that starts collecting later notifications and deeplinks. Deeplinks branch into linking
 * shared cameras by token or activating a promocode. Both exception handlers hide progress, and
 * the deeplink one also falls back to the dashboard and records an analytics event.
 */
package io.evsavan.zalravio.main.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.sharing.CameraSharingFailedEvent
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.logD
import io.evsavan.zalravio.application.utils.logE
import io.evsavan.zalravio.application.utils.logW
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.deeplink.domain.interactor.AcceptPromocodeState
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.domain.interactor.IPromocodeInteractor
import io.evsavan.zalravio.deeplink.models.domain.Deeplink
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkType
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.main.presentation.view.MainScreenEvent
import io.evsavan.zalravio.presentation.mobile.main.view.MainStartAction
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController.CameraLinkingResult
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import io.evsavan.zalravio.push.domain.IPushNotificationInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val notificationRepository: INotificationRepository,
    private val wsRepository: IWsRepository,
    private val cameraManagementRepository: ICameraManagementRepository,
    private val deeplinkInteractor: IDeeplinkInteractor,
    private val pushNotificationInteractor: IPushNotificationInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    private val nagibInteractor: INagibStreamInteractor,
    private val promocodeInteractor: IPromocodeInteractor,
    private val resourceManager: IResourceManager,
    private val locationsRepository: ILocationsRepository,
) : BaseViewModel() {
    companion object {
        const val TAG = "MainViewModel"
    }

    /**
     * Each handler is added to the context of specific launches, so uncaught failures in those
     * coroutines are logged here instead of propagating.
     */
    private val exceptionHandler = createExceptionHandler()
    private val deeplinkExceptionHandler = createDeeplinkExceptionHandler()

    /**
     * Set true only inside init's coroutine, after the first routing step has run, so it stays
     * false until that coroutine reaches this point.
     */
    var initialized: Boolean = false
        private set

    /**
     * Default MutableSharedFlow has no replay, so an event emitted while nothing collects `events`
     * is lost.
     */
    private val _events = MutableSharedFlow<MainScreenEvent>()
    val events: SharedFlow<MainScreenEvent> = _events.asSharedFlow()

    /**
     * Fetched once at construction; every camera lookup, selection and token linking below goes
     * through this one controller.
     */
    private val remoteCamerasController = cameraManagementRepository.getRemoteCamerasController()

    fun init() {
        viewModelScope.launch {
            initFirebaseFCM()
            // Monitor mode is entered before routing, so any monitor screen chosen afterwards
            // starts in that mode.
            cameraManagementRepository.monitorMode()
            // Only the current value is read here; changes after startup are handled by
            // listenStartingEvents.
            if (notificationRepository.hasPendingEvents.value) {
                handlePendingNotificationEvent()
            } else {
                handleSavedMainScreen()
            }
            initialized = true
            listenStartingEvents()
        }
    }

    /**
     * Fire-and-forget: callers do not wait for recording to be disabled before they navigate, and
     * a failure is only logged and hides progress.
     */
    private fun tryStop() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            nagibInteractor.setRecordingEnabled(false)
        }
    }

    /**
     * Consumes the stored notification and picks a screen; `clear()` must come after every getter
     * the branch needs, e.g. the action for the dashboard and the timestamp and action for the
     * monitor. If the type matches neither branch and deviceId is null, nothing is emitted or
     * cleared.
     */
    internal suspend fun handlePendingNotificationEvent() {
        notificationRepository.consumeEvent()
        val deviceId = notificationRepository.getCameraId()
        val screenType = notificationRepository.getType()

        // The screen type is checked before deviceId, so a CAMERA or DASHBOARD type wins even when
        // a camera id is stored.
        if (screenType == ScreenType.CAMERA) {
            notificationRepository.clear()
            _events.emit(MainScreenEvent.ShowCameraScreen)
        } else if (screenType == ScreenType.DASHBOARD) {
            val action = notificationRepository.getAction()
            notificationRepository.clear()
            _events.emit(MainScreenEvent.ShowDashboardScreen(action))
        } else if (deviceId != null) {
            tryStop()
            showMonitorScreen(deviceId, notificationRepository.getTimestamp(), notificationRepository.getAction())
            notificationRepository.clear()
        }
    }

    internal fun showFirstScreen() {
        viewModelScope.launch {
            _events.emit(MainScreenEvent.ShowDashboardScreen())
        }
    }

    /**
     * The token arrives asynchronously, so init continues routing without waiting; a failed task
     * or a null token skips subscription.
     */
    private fun initFirebaseFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                logW(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            val token = task.result
            token?.let {
                logD(TAG, "FCM token received")
                viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                    // `collect()` with no action just runs the subscribe flow to completion, on
                    // IO, with failures logged.
                    pushNotificationInteractor.subscribe(token).collect()
                }
            }
        }
    }

    /**
     * Reads the saved deeplink at call time; null, or a type other than sharing or promocode,
     * shows the dashboard.
     */
    internal fun handleDeeplink() {
        val deeplink = deeplinkInteractor.savedDeeplink.value
        if (deeplink == null) {
            showFirstScreen()
            return
        }

        val parsedDeeplink = deeplinkInteractor.getParsedDeeplink(deeplink)
        when (parsedDeeplink.type) {
            DeeplinkType.SHARING -> handleSharingLink(parsedDeeplink)
            DeeplinkType.PROMOCODE -> handlePromocode(parsedDeeplink)
            else -> showFirstScreen()
        }
    }

    private fun handleSharingLink(deeplink: Deeplink) {
        tryStop()
        showProgress()
        viewModelScope.launch(Dispatchers.IO + deeplinkExceptionHandler) {
            // A null value makes `!!` throw, which the deeplink handler turns into hidden
            // progress, the dashboard and a sharing-failure analytics event.
            val result = remoteCamerasController.addRemoteCamerasByToken(deeplink.value!!)
            // E.g. idsFromLink = [a, b] opens the monitor for a; NewCamerasLinked with newIds =
            // [c] opens the camera-added screen for [c].
            if (result is CameraLinkingResult.AllCamerasWasLinkedAlready) {
                if (result.idsFromLink.isNotEmpty()) {
                    showMonitorScreen(result.idsFromLink.first())
                } else {
                    showFirstScreen()
                }
            } else if (result == CameraLinkingResult.Failure) {
                showLinkingFailureScreen()
            } else if (result is CameraLinkingResult.NewCamerasLinked) {
                if (result.newIds.isNotEmpty()) {
                    showCameraAddedScreen(result.newIds)
                } else {
                    showFirstScreen()
                }
            }
            // Reached after every branch, including result types not matched above, so progress is
            // hidden whenever no exception is thrown.
            hideProgress()
        }
    }

    private fun handlePromocode(deeplink: Deeplink) {
        // A promocode link without a value is dropped silently: no dialog and no screen event.
        val promocode = deeplink.value ?: return

        viewModelScope.launch(Dispatchers.IO + deeplinkExceptionHandler) {
            // Only the first state of the accept flow is used; later emissions are ignored.
            val state = promocodeInteractor.acceptPromocode(promocode).first()
            val message = when (state) {
                is AcceptPromocodeState.Accepted -> resourceManager.getString(
                    R.string.promocode_activation_accepted,
                    state.days,
                )
                AcceptPromocodeState.AlreadyActivated -> resourceManager.getString(
                    R.string.promocode_activation_already_activated
                )
                AcceptPromocodeState.NotFound -> resourceManager.getString(
                    R.string.promocode_activation_not_found
                )
            }

            _events.emit(MainScreenEvent.ShowPromocodeActivationDialog(message))
        }
    }

    /**
     * Restores the last saved main screen; unknown types fall back to the dashboard.
     */
    private fun handleSavedMainScreen() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val event = when (mainScreenTypeInteractor.getType()) {
                ScreenType.DASHBOARD -> MainScreenEvent.ShowDashboardScreen()
                ScreenType.CAMERA -> MainScreenEvent.ShowCameraScreen
                ScreenType.PROFILE -> MainScreenEvent.ShowSettingsScreen
                ScreenType.MONITOR -> getScreenStateByCameraId()
                else -> MainScreenEvent.ShowDashboardScreen()
            }
            _events.emit(event)
        }
    }

    /**
     * Runs on IO from handleSavedMainScreen. A monitor screen is chosen only for a non-empty id
     * the controller still knows, and that camera is selected before the event is returned.
     */
    private fun getScreenStateByCameraId(): MainScreenEvent {
        val id = mainScreenTypeInteractor.getCameraId()
        return if (!id.isNullOrEmpty() && remoteCamerasController.findCamera(id) != null) {
            cameraManagementRepository.monitorMode()
            remoteCamerasController.selectCamera(id)
            MainScreenEvent.ShowMonitorScreen(id)
        } else {
            MainScreenEvent.ShowDashboardScreen()
        }
    }

    // Reacts to notifications and deeplinks arriving after the first screen was shown
    private fun listenStartingEvents() {
        // Two child coroutines so that each infinite collect runs without blocking the other; both
        // end when viewModelScope is cancelled.
        viewModelScope.launch {
            launch {
                notificationRepository.hasPendingEvents
                    .collect {
                        if (it) {
                            handlePendingNotificationEvent()
                        }
                    }
            }
            launch {
                deeplinkInteractor.savedDeeplink
                    .filterNotNull()
                    .collect {
                        handleDeeplink()
                    }
            }
        }
    }

    internal fun hideProgress() {
        viewModelScope.launch {
            _events.emit(MainScreenEvent.HideProgress)
        }
    }

    private fun showProgress() {
        viewModelScope.launch {
            _events.emit(MainScreenEvent.ShowProgress)
        }
    }

    private fun showMonitorScreen(
        deviceId: String?,
        timestamp: Long? = null,
        action: String? = null,
    ) {
        // A null or empty id launches nothing, so no event is emitted.
        if (!deviceId.isNullOrEmpty()) {
            viewModelScope.launch(exceptionHandler) {
                cameraManagementRepository.monitorMode()
                remoteCamerasController.selectCamera(deviceId)
                // E.g. action "MUTE_NOTIFICATION_ACTION" gives true and null gives false. A name
                // that is not a MainStartAction makes valueOf throw, so exceptionHandler hides
                // progress and no monitor event is emitted.
                val shouldMute = action?.let {
                    MainStartAction.valueOf(it) == MainStartAction.MUTE_NOTIFICATION_ACTION
                } ?: false
                // Null when the locations repository has no entry for this camera; the event then
                // carries a null locationId.
                val locationId = getLocationId(deviceId)
                _events.emit(
                    MainScreenEvent.ShowMonitorScreen(
                        cameraId = deviceId,
                        locationId = locationId,
                        timestamp = timestamp,
                        shouldOpenMuteDialog = shouldMute
                    )
                )
            }
        }
    }

    private fun showCameraAddedScreen(cameraIds: List<String>) {
        if (cameraIds.isNotEmpty()) {
            viewModelScope.launch {
                _events.emit(MainScreenEvent.ShowCameraAddedScreen(cameraIds))
            }
        }
    }

    private fun showLinkingFailureScreen() {
        viewModelScope.launch {
            _events.emit(MainScreenEvent.ShowLinkingFailureScreen)
        }
    }

    /**
     * Muting applies only when the selected camera repository is a RemoteCameraRepository; a null
     * mute type or any other repository does nothing.
     */
    fun onMuteNotificationsClicked(muteType: MotionNotificationsMute?) {
        if (muteType == null) return

        val cameraRepository = cameraManagementRepository.getSelectedCameraRepository()
        if (cameraRepository is RemoteCameraRepository) {
            cameraRepository.muteMotionNotifications(muteType)
        }
    }

    private suspend fun getLocationId(cameraId: String): String? {
        val locationWithRoom = locationsRepository.getCameraWithLocationAndRoom(cameraId)
        return locationWithRoom?.locationId
    }

    /**
     * Tears down the websocket and camera listeners tied to this screen's lifetime.
     */
    override fun onCleared() {
        super.onCleared()

        wsRepository.closeConnection()
        cameraManagementRepository.stopListeners()
    }

    /**
     * hideProgress launches its own coroutine on viewModelScope, so the handler does not suspend.
     */
    private fun createExceptionHandler() = CoroutineExceptionHandler { _, throwable ->
        hideProgress()
        logE(TAG, throwable.localizedMessage, throwable)
    }

    /**
     * Also installed on promocode handling, so a promocode failure likewise shows the dashboard
     * and sends CameraSharingFailedEvent.
     */
    private fun createDeeplinkExceptionHandler() = CoroutineExceptionHandler { _, throwable ->
        hideProgress()
        showFirstScreen()
        logE(TAG, throwable.localizedMessage, throwable)
        analyticsSender.sendEvent(CameraSharingFailedEvent())
    }
}
