/*
 * Mirrors one ICamera's state into StateFlow and LiveData pairs for the camera screens, and turns
 * UI actions into calls on the camera's settings and shared-link controllers. Subclasses call
 * listenCamera, which collects the camera's state, premium, shared-link controller, name and
 * settings controller flows. Each controller change cancels the previous listening job, then
 * either starts collecting the new controller or resets the mirrored values to defaults. Action
 * methods read the controllers straight from the camera and throw IllegalStateException when the
 * controller they need is absent. All collection runs in one Main-dispatched scope that lives
 * until clear cancels it.
 */
package io.evsavan.zalravio.nagibstream.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.monitor.CameraRenameRequestEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraRenameRequestSuccessEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.analytics.events.settings.QualityToggledEvent
import io.evsavan.zalravio.analytics.events.settings.SettingsChangeReferer
import io.evsavan.common.log.logE
import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.toMonitorButtonState
import io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone.LocalCamera
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.models.Broadcast
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.RemoteCameraType
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration
import io.evsavan.zalravio.nagibstream.domain.models.sharing.ICameraSharedLinkController
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

open class CameraRepository(
    private val camera: ICamera,
    private val analyticsSender: IAnalyticsSender,
) {

    /**
     * SupervisorJob keeps one failing collector from cancelling its siblings, and the handler only
     * records and logs the exception. Dispatchers.Main matters because the collectors assign
     * MutableLiveData.value, which must happen on the main thread.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + onlyLoggingExceptionHandler(TAG))

    /**
     * Holds at most one running job per source; the matching change handler cancels it before
     * replacing it, so an old controller or archive stops feeding the flows.
     */
    private var sharedLinkControllerListeningJob: Job? = null

    private var cameraSettingsListeningJob: Job? = null

    private var archiveListenerJob: Job? = null

    /**
     * Internal, so code in the same module can write settings directly, bypassing
     * publishCameraSettings and its derived button states.
     */
    internal val _cameraSettingsFlow = MutableStateFlow<CameraSettings?>(null)
    val cameraSettingsFlow = _cameraSettingsFlow.asStateFlow()

    private val _cameraNameLiveData = MutableLiveData<String>("")
    val cameraNameLiveData = _cameraNameLiveData as LiveData<String>

    private val _cameraNameStateFlow = MutableStateFlow("")
    val cameraNameStateFlow = _cameraNameStateFlow.asStateFlow()

    private val _cameraStateFlow = MutableStateFlow<ICamera.State>(ICamera.State.NotCreated)
    val cameraStateFlow = _cameraStateFlow as StateFlow<ICamera.State>

    private val _hasPremiumStateFlow = MutableStateFlow(false)
    val hasPremiumStateFlow = _hasPremiumStateFlow.asStateFlow()

    private val _hasPremiumLiveData = MutableLiveData(false)
    val hasPremiumLiveData = _hasPremiumLiveData as LiveData<Boolean>

    // Button states of the single settings for the settings screens; null while a setting is not
    // reported by the camera.
    private val _videoQualityButtonState = MutableLiveData<ButtonState?>(null)
    val videoQualityButtonState = _videoQualityButtonState as LiveData<ButtonState?>

    private val _torchButtonStateLiveData = MutableLiveData<ButtonState?>(null)
    val torchButtonStateLiveData = _torchButtonStateLiveData as LiveData<ButtonState?>

    private val _micButtonStateLiveData = MutableLiveData<ButtonState?>(null)
    val micButtonStateLiveData = _micButtonStateLiveData as LiveData<ButtonState?>

    private val _wifiOnlyButtonStateLiveData = MutableLiveData<ButtonState?>(null)
    val wifiOnlyButtonStateLiveData = _wifiOnlyButtonStateLiveData as LiveData<ButtonState?>

    private val _motionDetectionButtonStateLiveData = MutableLiveData<ButtonState?>(null)
    val motionDetectionButtonStateLiveData = _motionDetectionButtonStateLiveData as LiveData<ButtonState?>

    private val _selectedLensButtonStateLiveData = MutableLiveData(ButtonState.UNCHECKED)
    val selectedLensButtonStateLiveData = _selectedLensButtonStateLiveData as LiveData<ButtonState>

    private val _isSwitchLensSupportedLiveData = MutableLiveData(false)
    fun isSwitchLensSupportedLiveData() = _isSwitchLensSupportedLiveData as LiveData<Boolean>

    // Which archive selection the timeline shows; set from the camera menu.
    private val _timelineSelectionStateLiveData = MutableLiveData(TimelineSelectionState.HideSelection)
    val timelineSelectionStateLiveData = _timelineSelectionStateLiveData as LiveData<TimelineSelectionState>

    private val _archiveRecordingStateFlow = MutableStateFlow<ArchiveRecording?>(null)
    val archiveRecordingStateFlow = _archiveRecordingStateFlow.asStateFlow()

    private val _sharedLinkLiveData = MutableLiveData<CameraSharedLink?>(null)
    val sharedLinkLiveData = _sharedLinkLiveData as LiveData<CameraSharedLink?>

    private val _sharedLinkStateFlow = MutableStateFlow<CameraSharedLink?>(null)
    val sharedLinkStateFlow = _sharedLinkStateFlow.asStateFlow()

    private val _isCameraControllingEnabledLiveData = MutableLiveData(false)
    val isCameraControllingEnabledLiveData = _isCameraControllingEnabledLiveData as LiveData<Boolean>

    private val _isCameraControllingEnabledStateFlow = MutableStateFlow(false)
    val isCameraControllingEnabledStateFlow = _isCameraControllingEnabledStateFlow.asStateFlow()

    /**
     * Null until an archive of a Created camera emits its first fragment list; stays as last
     * emitted after the camera is reset.
     */
    internal val _archiveFragmentsStateFlow = MutableStateFlow<List<ArchiveFragmentModel>?>(null)
    val archiveFragmentsStateFlow = _archiveFragmentsStateFlow as StateFlow<List<ArchiveFragmentModel>?>

    /**
     * Not cleared by setToDefault, so it keeps the last archive's value.
     */
    internal val _archiveDaysStateFlow = MutableStateFlow(0)
    val archiveDaysStateFlow = _archiveDaysStateFlow.asStateFlow()

    /**
     * Runs when the camera is NotCreated or Deleted; premium, name, shared link and settings go
     * back to their initial values, but archive values and the timeline selection are left as they
     * are.
     */
    private fun setToDefault() {
        _hasPremiumStateFlow.value = false
        _hasPremiumLiveData.value = false
        _cameraNameLiveData.value = ""
        _cameraNameStateFlow.value = ""
        setSharedLinkToDefault()
        setSettingsToDefault()

    }

    /**
     * Publishing an empty CameraSettings sets every nullable button state to null and lens
     * switching to unsupported, the same as the initial state.
     */
    private fun setSettingsToDefault() {
        _isCameraControllingEnabledLiveData.value = false
        _isCameraControllingEnabledStateFlow.value = false
        publishCameraSettings(CameraSettings())
    }

    private fun setSharedLinkToDefault() {
        _sharedLinkLiveData.value = null
        _sharedLinkStateFlow.value = null
    }

    /**
     * The returned job is not kept, so these five collectors stop only when clear cancels the
     * whole scope. Each collector is its own child, so a slow flow does not block the others.
     */
    protected fun listenCamera(camera: ICamera) = scope.launch {
        launch { camera.cameraStateFlow.collect { onCameraStateChanged(it) } }
        launch { camera.hasPremiumStateFlow.collect { onCameraHasPremiumChanged(it) } }
        launch { camera.sharedLinkControllerStateFlow.collect(::onSharedLinkControllerChanged) }
        launch { camera.nameStateFlow.collect { onCameraNameChanged(it) } }
        launch { camera.settingsControllerStateFlow.collect(::onSettingsControllerChanged) }
    }

    /**
     * The only place that derives the per-setting button states, so the full settings value and
     * the buttons always move together. A setting missing from the settings becomes a null button
     * state, which hides it rather than showing it unchecked.
     */
    private fun publishCameraSettings(settings: CameraSettings) {
        _cameraSettingsFlow.value = settings
        _videoQualityButtonState.value = settings.quality?.toMonitorButtonState()
        _torchButtonStateLiveData.value = settings.torch?.toMonitorButtonState()
        _micButtonStateLiveData.value = settings.mic?.toMonitorButtonState()
        _wifiOnlyButtonStateLiveData.value = settings.wiFiOnly?.toMonitorButtonState()
        _motionDetectionButtonStateLiveData.value = settings.motion?.toMonitorButtonState()
        _archiveRecordingStateFlow.value = settings.archive?.value
        _selectedLensButtonStateLiveData.value = settings.lens.toMonitorButtonState()
        // Supported when switchLens has a lens at another position to pick.
        _isSwitchLensSupportedLiveData.value = settings.lens?.let { lens -> lens.supported.any { it.position != lens.value.position } } == true
    }

    private fun listenCameraSettingsController(controller: CameraSettingsController) = scope.launch {
        controller.settingsFlow.collect {
            publishCameraSettings(it)
        }
    }

    private fun listenCameraSharedLinkController(controller: ICameraSharedLinkController) = scope.launch {
        launch { controller.linkStateFlow.collect { onSharedLinkChanged(it) } }
    }

    /**
     * A non-null controller replaces the previous collection; null resets the settings and marks
     * control disabled. The enabled flags are written last, after any reset, so they always match
     * whether a controller is present.
     */
    internal fun onSettingsControllerChanged(controller: CameraSettingsController?) {
        cameraSettingsListeningJob?.cancel()
        if (controller != null) {
            cameraSettingsListeningJob = listenCameraSettingsController(controller)
        } else {
            setSettingsToDefault()
        }

        _isCameraControllingEnabledLiveData.value = controller != null
        _isCameraControllingEnabledStateFlow.value = controller != null
    }

    /**
     * Same replace-or-reset pattern as the settings controller: the old link collection is
     * cancelled first, and a null controller clears the link and leaves the job null.
     */
    protected open fun onSharedLinkControllerChanged(controller: ICameraSharedLinkController?) {
        sharedLinkControllerListeningJob?.cancel()
        sharedLinkControllerListeningJob = controller?.let(::listenCameraSharedLinkController) ?: run {
            setSharedLinkToDefault()
            null
        }
    }

    protected open fun onCameraNameChanged(newName: String) {
        _cameraNameLiveData.value = newName
        _cameraNameStateFlow.value = newName
    }

    /**
     * Resetting happens before the new state is published, so observers of cameraStateFlow already
     * see default values when they react to NotCreated or Deleted. Each Created emission restarts
     * the archive collection if the camera has an archive.
     */
    protected open fun onCameraStateChanged(state: ICamera.State) {
        if (state == ICamera.State.NotCreated || state == ICamera.State.Deleted) {
            setToDefault()
        }
        if (state == ICamera.State.Created) {
            camera.archive?.let(::listenArchive)
        }
        _cameraStateFlow.value = state
    }

    /**
     * Cancelling first keeps two archives from writing the same flows when Created is emitted more
     * than once.
     */
    private fun listenArchive(archive: IArchive) {
        archiveListenerJob?.cancel()
        archiveListenerJob = scope.launch {
            launch { archive.fragmentsStateFlow.collect { _archiveFragmentsStateFlow.value = it } }
            launch { archive.daysStateFlow.collect { _archiveDaysStateFlow.value = it } }
        }
    }

    protected open fun onCameraHasPremiumChanged(hasPremium: Boolean) {
        _hasPremiumStateFlow.value = hasPremium
        _hasPremiumLiveData.value = hasPremium
    }

    protected open fun onSharedLinkChanged(sharedLink: CameraSharedLink) {
        _sharedLinkLiveData.value = sharedLink
        _sharedLinkStateFlow.value = sharedLink
    }

    /**
     * requireSettingsController runs before the premium check, so a missing controller throws even
     * without premium. Without premium the click is ignored and no analytics event is sent.
     */
    fun onViewHDButtonClicked() {
        val controller = requireSettingsController()

        if (!camera.hasPremiumStateFlow.value) return

        controller.setVideoQuality(CameraSettingsQuality.hd)
        sendOnVideoQualityToggledEvent(QualityToggledEvent.QualityType.HD)
    }

    fun onViewSDButtonClicked() {
        requireSettingsController().setVideoQuality(CameraSettingsQuality.sd)
        sendOnVideoQualityToggledEvent(QualityToggledEvent.QualityType.SD)
    }

    /**
     * Toggles the current mic value; when the mic setting or the settings are unknown, newValue is
     * null and audio is turned on. Example: mic true gives false, mic false gives true, mic null
     * gives true.
     */
    fun setAudioSetting() {
        val newValue = cameraSettingsFlow.value?.mic?.value?.let { !it }
        requireSettingsController().setAudio(newValue != false)
    }

    /**
     * Same toggle rule as setAudioSetting, applied to the torch value: an unknown torch state
     * turns night vision on.
     */
    fun setNightVisionSetting() {
        val newValue = cameraSettingsFlow.value?.torch?.value?.let { !it }
        requireSettingsController().setNightVision(newValue != false)
    }

    fun setWifiOnlySetting(enabled: Boolean) {
        requireSettingsController().setWifiOnly(enabled)
    }

    fun setMotionDetectionSetting(enabled: Boolean) {
        requireSettingsController().setMotionDetection(enabled)
    }

    /**
     * Reads the lens from the controller's own settings flow rather than the mirrored copy. It
     * does nothing when the lens is unknown or no other position is supported.
     */
    fun switchLens() {
        val controller = requireSettingsController()
        val lens = controller.settingsFlow.value.lens ?: return
        val newLens = lens.supported.find { it.position != lens.value.position }
        if (newLens != null) {
            controller.setSelectedLens(newLens)
        }
    }

    fun setArchiveRecording(archiveRecording: ArchiveRecording) {
        requireSettingsController().setArchiveRecordingType(archiveRecording)
    }

    /**
     * Treats FullControl as all rights on and drops audio from that: FullControl becomes
     * ViewOnly(audio=false, archive=true). ViewOnly only flips audio, e.g. ViewOnly(audio=true,
     * archive=false) becomes ViewOnly(audio=false, archive=false). It throws when the controller,
     * the current link or its configuration is missing.
     */
    fun onViewAudioSharingClicked() {
        val controller = camera.sharedLinkControllerStateFlow.value ?: throw IllegalStateException("sharing is not available")
        val link = sharedLinkLiveData.value ?: throw IllegalStateException("sharing is not available")
        val configuration = link.configuration ?: throw IllegalStateException("sharing is not available")
        val newConfiguration = when (configuration) {
            is CameraSharedLinkConfiguration.FullControl -> CameraSharedLinkConfiguration.ViewOnly(
                audio = false,
                archive = true
            )
            is CameraSharedLinkConfiguration.ViewOnly -> configuration.copy(audio = !configuration.audio)
        }
        controller.updateConfiguration(newConfiguration)
    }

    /**
     * Mirror of the audio toggle: FullControl becomes ViewOnly(audio=true, archive=false), and
     * ViewOnly flips only archive.
     */
    fun onViewArchiveSharingClicked() {
        val controller = camera.sharedLinkControllerStateFlow.value ?: throw IllegalStateException("sharing is not available")
        val link = sharedLinkLiveData.value ?: throw IllegalStateException("sharing is not available")
        val configuration = link.configuration ?: throw IllegalStateException("sharing is not available")
        val newConfiguration = when (configuration) {
            is CameraSharedLinkConfiguration.FullControl -> CameraSharedLinkConfiguration.ViewOnly(
                audio = true,
                archive = false
            )
            is CameraSharedLinkConfiguration.ViewOnly -> configuration.copy(archive = !configuration.archive)
        }
        controller.updateConfiguration(newConfiguration)
    }

    /**
     * Switches between the two modes; leaving FullControl grants view-only with both audio and
     * archive on.
     */
    fun onViewFullControlSharedLinkConfigurationClicked() {
        val controller = camera.sharedLinkControllerStateFlow.value ?: throw IllegalStateException("sharing is not available")
        val link = sharedLinkLiveData.value ?: throw IllegalStateException("sharing is not available")
        val configuration = link.configuration ?: throw IllegalStateException("sharing is not available")
        val newConfiguration = when (configuration) {
            is CameraSharedLinkConfiguration.FullControl -> CameraSharedLinkConfiguration.ViewOnly(
                archive = true,
                audio = true
            )
            is CameraSharedLinkConfiguration.ViewOnly -> CameraSharedLinkConfiguration.FullControl
        }
        controller.updateConfiguration(newConfiguration)
    }

    fun onViewSelectArchiveFragmentClicked(selection: TimelineSelectionState) {
        _timelineSelectionStateLiveData.value = selection
    }

    /**
     * Asks the controller for a new token; the resulting link reaches sharedLinkLiveData through
     * the linkStateFlow collector, not from this call.
     */
    fun onViewUpdateSharingLinkClicked() {
        val controller = camera.sharedLinkControllerStateFlow.value ?: throw IllegalStateException("sharing is not available")
        controller.updateToken()
    }

    /**
     * Ignores an unchanged or empty name. The source is Shared only for a RemoteCamera without
     * camera control; every other case reports CameraPhone. The success event is sent only when
     * rename returns without throwing.
     */
    fun onViewRenameRequested(newName: String) {
        if (camera.nameStateFlow.value == newName) return
        if (newName.isEmpty()) return
        val source = if (camera is RemoteCamera) {
            if (isCameraControllingEnabledLiveData.value!!) CameraSourceType.CameraPhone
            else CameraSourceType.Shared
        } else {
            CameraSourceType.CameraPhone
        }
        analyticsSender.sendEvent(CameraRenameRequestEvent(source))
        camera.rename(newName)
        analyticsSender.sendEvent(CameraRenameRequestSuccessEvent(source))
    }

    fun getCameraId() = camera.cameraIdStateFlow.value

    fun isLocalCamera() = camera is LocalCamera

    fun isRemoteCamera() = camera is RemoteCamera

    /**
     * A RemoteCamera answers for itself; otherwise true only for a LocalCamera.
     */
    fun isAudioPlaybackAllowed() = if (camera is RemoteCamera) camera.isAudioPlaybackAllow else camera is LocalCamera

    fun isUpgradeToPremiumAvailable() = if (camera is RemoteCamera) camera.isUpgradeToPremiumAvailable else camera is LocalCamera

    /**
     * Inverse fallback: a camera that is neither remote nor local counts as view-only, and a
     * LocalCamera never does.
     */
    fun isViewOnly() = if (camera is RemoteCamera) camera.isViewOnly else camera !is LocalCamera

    fun getBroadcast(): Broadcast? = if (camera is RemoteCamera) camera.broadcast else null

    /**
     * Does nothing for cameras that are not a RemoteCamera.
     */
    suspend fun updateBroadcastUrl() {
        if (camera is RemoteCamera) {
            camera.updateBroadcastUrl()
        }
    }

    fun getArchive() = camera.archive

    /**
     * False when there is no shared-link controller.
     */
    fun isSharedLinkEditSupported(): Boolean {
        return camera.sharedLinkControllerStateFlow.value?.isEditSupported == true
    }

    fun isFullControlSharedLinkConfigurationSupported(): Boolean {
        // A RemoteCamera of type ZalravioCamera never offers full control, whatever its shared link
        // controller reports.
        val isAgentZalravioRemote = if (camera is RemoteCamera) {
            camera.cameraType == RemoteCameraType.ZalravioCamera
        } else {
            false
        }
        if (isAgentZalravioRemote) {
            return false
        } else {
            // False when no shared-link controller is present.
            return camera.sharedLinkControllerStateFlow.value?.isFullControlConfigurationSupported == true
        }
    }

    /**
     * Cancels every collector started through the scope; the scope cannot launch again, so the
     * repository is unusable afterwards.
     */
    fun clear() {
        scope.cancel()
    }

    private fun requireSettingsController() = camera.settingsControllerStateFlow.value
        ?: throw IllegalStateException("camera settings controller is not available")

    /**
     * The referer is Camera for a LocalCamera and Monitor for every other camera.
     */
    private fun sendOnVideoQualityToggledEvent(analyticsQuality: QualityToggledEvent.QualityType) {
        analyticsSender.sendEvent(
            QualityToggledEvent(
                qualityType = analyticsQuality,
                referer = if (isLocalCamera()) {
                    SettingsChangeReferer.Camera
                } else {
                     SettingsChangeReferer.Monitor
                }
            )
        )
    }


    /**
     * Each null argument leaves that setting unchanged, but a missing controller throws even when
     * both arguments are null.
     */
    fun onSaveMotionSettings(area: List<Pair<Float, Float>>?, sensitivity: CameraSettingsMotionSensitivity?) {
        val controller = requireSettingsController()

        area?.let(controller::setMotionArea)
        sensitivity?.let(controller::setMotionSensitivity)
    }

    /**
     * Handles exceptions that escape coroutines in scope: each one is sent to Crashlytics and
     * logged under the given tag, and is not rethrown.
     */
    private fun onlyLoggingExceptionHandler(tag: String): CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            logE(tag, exception.localizedMessage, exception)
        }
    }

    /**
     * HideSelection is the initial value; the other two choose what a timeline selection is for.
     */
    enum class TimelineSelectionState {
        SelectForDownload,
        SelectForDeletion,
        HideSelection
    }

    companion object {

        /**
         * Used as the log tag for exceptions caught in scope.
         */
        const val TAG = "CameraViewModel"
    }

}
