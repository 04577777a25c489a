/*
 * Decides which main screen to open at startup and sends that choice to the view as one-shot
 * events. init registers the device's FCM token, switches camera management into monitor mode,
 * then picks one source in a fixed order: a notification screen type, a notification camera id, a
 * saved deeplink, a remembered main screen, and finally the dashboard. Sharing and promocode
 * deeplinks run on IO under their own exception handler, which hides progress, falls back to the
 * dashboard and sends an analytics event. All navigation goes through one SharedFlow with no
 * replay.
 */
package io.evsavan.zalravio.main.presentation.viewmodel

import androidx.lifecycle.viewModelScope

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.sharing.CameraSharingFailedEvent
import io.evsavan.zalravio.application.utils.logD
import io.evsavan.zalravio.application.utils.logE
import io.evsavan.zalravio.application.utils.logW
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.deeplink.domain.interactor.AcceptPromocodeState
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.domain.interactor.IPromocodeInteractor
import io.evsavan.zalravio.deeplink.models.domain.Deeplink
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkType
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.main.presentation.view.MainScreenEvent
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.notification.domain.interactor.INotificationInteractor
import io.evsavan.zalravio.push.domain.IPushNotificationInteractor

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainStartViewModel @Inject constructor(
    private val deeplinkInteractor: IDeeplinkInteractor,
    private val pushNotificationInteractor: IPushNotificationInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val notificationInteractor: INotificationInteractor,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    private val nagibInteractor: INagibStreamInteractor,
    private val promocodeInteractor: IPromocodeInteractor,
    private val resourceManager: IResourceManager,
    private val cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {

    /**
     * Read once at construction; the sharing, monitor and saved-screen paths all add or select
     * cameras through this same instance.
     */
    private val remoteCamerasController: RemoteCamerasController = cameraManagementRepository.remoteCamerasController

    /**
     * The general handler only hides progress and logs; the deeplink handler also falls back to
     * the dashboard and reports a sharing failure.
     */
    private val exceptionHandler = createExceptionHandler()
    private val deeplinkExceptionHandler = createDeeplinkExceptionHandler()

    /**
     * No replay and no buffer: an emit with no active collector is dropped, so the view must
     * already be collecting when init launches its work.
     */
    private val eventState = MutableSharedFlow<MainScreenEvent>()
    val eventsFlow: SharedFlow<MainScreenEvent> = eventState.asSharedFlow()

    /**
     * Set after the startup branch is chosen, but most branches emit from their own child
     * coroutines, which may still be running when this becomes true.
     */
    private var _initialized = false
    val initialized: Boolean get() = _initialized

    fun init(){
        initFirebaseFCM()
        cameraManagementRepository.monitorMode()

        // All sources are read once up front, so later clear() or saveDeeplink(null) calls do not
        // change which branch runs.
        viewModelScope.launch {
            val deeplink = deeplinkInteractor.savedDeeplink
            val cameraId = notificationInteractor.cameraId
            val screenType = notificationInteractor.type
            val mainScreenType = mainScreenTypeInteractor.getType()

            // Earlier branches win. For example, a notification that carries both type CAMERA and
            // a camera id opens the camera screen, not the monitor screen.
            when {
                screenType == ScreenType.CAMERA -> {
                    notificationInteractor.clear()
                    eventState.emit(MainScreenEvent.ShowCameraScreen)
                }

                screenType == ScreenType.DASHBOARD -> {
                    // The action is read before clear() is called, so the dashboard event gets
                    // this notification's value.
                    val action = notificationInteractor.action
                    notificationInteractor.clear()
                    eventState.emit(MainScreenEvent.ShowDashboardScreen(action))
                }
                cameraId != null -> {
                    // Turns recording off before switching to the monitor. This runs in a separate
                    // IO coroutine, so it is not awaited before the monitor screen is shown.
                    tryStop()
                    // The timestamp and action are read here, before the clear() on the next line.
                    showMonitorScreen(cameraId, notificationInteractor.timestamp, notificationInteractor.action)
                    notificationInteractor.clear()
                }
                deeplink != null -> {
                    val parsedDeeplink = deeplinkInteractor.getParsedDeeplink(deeplink)
                    handleDeeplink(parsedDeeplink)

                    // The stored deeplink is cleared right after dispatch; the handlers themselves
                    // keep running in their own coroutines.
                    deeplinkInteractor.saveDeeplink(null)
                }
                mainScreenType != null -> {
                    handleSavedMainScreen(mainScreenType)
                }
                else -> {
                    showFirstScreen()
                }
            }
            _initialized = true
        }
    }

    /**
     * Runs as fire-and-forget; a failure is only logged, and progress is hidden, by the general
     * handler.
     */
    private fun tryStop(){
        viewModelScope.launch(IO + exceptionHandler) {
            nagibInteractor.setRecordingEnabled(false)
        }
    }

    private fun showFirstScreen(){
        viewModelScope.launch {
            eventState.emit(MainScreenEvent.ShowDashboardScreen())
        }
    }

    /**
     * The token arrives asynchronously; a failed task is logged as a warning, and a null result
     * skips subscription.
     */
    private fun initFirebaseFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    logW(TAG, "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result

                token?.let {
                    logD(TAG, "token is received")
                    viewModelScope.launch(IO + exceptionHandler) {
                        // collect() with no body drains the subscription flow only for its side
                        // effects; errors reach the general handler.
                        pushNotificationInteractor.subscribe(token).collect()
                    }
                }
            })
    }

    private fun handleDeeplink(deeplink: Deeplink){
        // Deeplink types other than sharing and promocode fall back to the dashboard.
        when(deeplink.type){
            DeeplinkType.SHARING -> handleSharingLink(deeplink)
            DeeplinkType.PROMOCODE -> handlePromocode(deeplink)
            else -> showFirstScreen()

        }
    }

    private fun handleSharingLink(deeplink: Deeplink){
        tryStop()
        showProgress()
        viewModelScope.launch(IO + deeplinkExceptionHandler) {
            // A null value throws here. The deeplink handler then hides progress, shows the
            // dashboard and sends CameraSharingFailedEvent.
            val cameras = remoteCamerasController.addRemoteCamerasByToken(deeplink.value!!)
            // Progress is hidden before branching, so both outcomes end without a spinner; the
            // failure path hides it through the handler.
            hideProgress()

            if(cameras.isNotEmpty()){
                showCameraAddedScreen(cameraIds = cameras)
            } else {
                showFirstScreen()
            }
        }
    }

    private fun handlePromocode(deeplink: Deeplink){
        // A promocode link without a value returns without emitting any event, so no screen is
        // shown for it here.
        if(deeplink.value == null) return
        viewModelScope.launch(IO + deeplinkExceptionHandler) {
            // first() takes only the initial state the interactor emits and cancels the rest of
            // the flow.
            val state = promocodeInteractor.acceptPromocode(deeplink.value).first()

            logD("Активация промокода: state: $state")

            // The when covers the three states. Accepted passes its days into the format string,
            // so 30 days becomes the argument of the accepted message.
            val message = when(state) {
                is AcceptPromocodeState.Accepted -> resourceManager.getString(
                    io.evsavan.zalravio.R.string.promocode_activation_accepted,
                    state.days
                )
                AcceptPromocodeState.AlreadyActivated -> resourceManager.getString(
                    io.evsavan.zalravio.R.string.promocode_activation_already_activated
                )
                AcceptPromocodeState.NotFound -> resourceManager.getString(
                    io.evsavan.zalravio.R.string.promocode_activation_not_found
                )
            }

            eventState.emit(MainScreenEvent.ShowPromocodeActivationDialog(message))

        }
    }

    private fun handleSavedMainScreen(mainScreenType: ScreenType){
        viewModelScope.launch(IO + exceptionHandler) {
            // Types without a mapping, and an unresolved MONITOR, open the dashboard.
            val event = when(mainScreenType){
                ScreenType.DASHBOARD -> MainScreenEvent.ShowDashboardScreen()
                ScreenType.CAMERA -> MainScreenEvent.ShowCameraScreen
                ScreenType.PROFILE -> MainScreenEvent.ShowSettingsScreen
                ScreenType.MONITOR -> getScreenStateByCameraId()
                else -> MainScreenEvent.ShowDashboardScreen()
            }

            eventState.emit(event)
        }
    }

    /**
     * Falls back to the dashboard when the saved camera id is null, is empty (for example ""), or
     * matches no camera. Only a found camera switches to monitor mode and becomes selected.
     */
    private fun getScreenStateByCameraId(): MainScreenEvent{
        return mainScreenTypeInteractor.cameraId?.takeIf { it.isNotEmpty() }?.let { cameraId ->
            remoteCamerasController.findCamera(cameraId)?.let { cam ->
                cameraManagementRepository.monitorMode()
                remoteCamerasController.selectCamera(cameraId)

                return@let MainScreenEvent.ShowMonitorScreen(cameraId = cameraId)
            }
        } ?: MainScreenEvent.ShowDashboardScreen()
    }

    private fun hideProgress(){
        viewModelScope.launch {
            eventState.emit(MainScreenEvent.HideProgress)
        }
    }

    private fun showProgress(){
        viewModelScope.launch {
            eventState.emit(MainScreenEvent.ShowProgress)
        }
    }

    private fun showMonitorScreen(
        cameraId: String?,
        timestamp: Long? = null,
        action: String? = null
    ){
        // A null or empty id returns without an event. From init this means no screen event is
        // emitted, even though _initialized still becomes true.
        if(cameraId.isNullOrEmpty())
            return

        // Monitor mode and camera selection happen before the emit, so the screen opens with this
        // camera already selected.
        viewModelScope.launch {
            cameraManagementRepository.monitorMode()
            remoteCamerasController.selectCamera(cameraId)

            eventState.emit(MainScreenEvent.ShowMonitorScreen(cameraId, timestamp, action))
        }
    }

    private fun showCameraAddedScreen(cameraIds: List<String>){
        // An empty list emits nothing; handleSharingLink already routes that case to the
        // dashboard.
        if(cameraIds.isEmpty())
            return

        viewModelScope.launch {
            eventState.emit(MainScreenEvent.ShowCameraAddedScreen(cameraIds))
        }
    }

    /**
     * Acts only when a mute type is given and the selected camera repository is a
     * RemoteCameraRepository; otherwise the click is ignored.
     */
    fun onMuteNotificationsClicked(muteType: MotionNotificationsMute?) {
        muteType ?: return

        (cameraManagementRepository.selectedCameraRepository as? RemoteCameraRepository)
            ?.onViewMuteMotionNotificationsClicked(muteType)
    }

    /**
     * Extends AbstractCoroutineContextElement keyed by CoroutineExceptionHandler, so it can be
     * joined to IO with + and is found when a launched coroutine fails.
     */
    private fun createExceptionHandler() : CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler){

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            hideProgress()

            logE(TAG, exception.localizedMessage, exception)
        }
    }

    private fun createDeeplinkExceptionHandler() : CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler){

        // hideProgress and showFirstScreen each launch their own coroutine on viewModelScope, so
        // the fallback still emits after the failed IO coroutine has ended.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            hideProgress()

            showFirstScreen()

            logE(TAG, exception.localizedMessage, exception)

            analyticsSender.sendEvent(CameraSharingFailedEvent())
        }
    }

    companion object {
        private const val TAG = "MainStartViewModel"
    }
}
