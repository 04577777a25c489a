/*
 * Models one camera kept on a server: constructing it launches an asynchronous creation that loads
 * the camera record if none was supplied, derives the remote type from the first source string,
 * and fills a set of state flows and per-type helpers (motion mute, shared link, settings,
 * archive, broadcast, player). The lifecycle flow moves from NotCreated to Creating to Created,
 * and later to Deleting and Deleted, with rollbacks on failure. update, rename, setFavorite and
 * the status setters all require Created, and update can move the camera to Deleted when the
 * server returns no information. Every coroutine runs in one supervisor scope on the IO dispatcher
 * whose handler only logs, so exceptions rethrown after a state rollback are recorded rather than
 * crashing. clear releases every helper and cancels that scope, after which no further launched
 * work runs.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.monitor.CameraDeleteRequestedEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraDeleteSuccessEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.camerasettings.controller.RemoteCameraSettingsController
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.dto.CameraDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneCameraStateStreamingState
import io.evsavan.zalravio.nagibstream.domain.models.Archive
import io.evsavan.zalravio.nagibstream.domain.models.Broadcast
import io.evsavan.zalravio.nagibstream.domain.models.CameraType
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import io.evsavan.zalravio.nagibstream.domain.models.RemoteCameraType
import io.evsavan.zalravio.nagibstream.domain.models.isCameraphone
import io.evsavan.zalravio.nagibstream.domain.models.isSettingsAvailable
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteController
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteState
import io.evsavan.zalravio.nagibstream.domain.models.network.NetworkStatusInfo
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerControllerFactory
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkControllerFactory
import io.evsavan.zalravio.nagibstream.domain.models.sharing.ICameraSharedLinkController
import io.evsavan.zalravio.nagibstream.domain.models.sharing.isArchiveAllow
import io.evsavan.zalravio.nagibstream.domain.models.sharing.isAudioPlaybackAllow
import java.security.InvalidParameterException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The primary constructor takes only the id, so creation must fetch the camera record itself; init
 * starts that creation immediately.
 */
class RemoteCamera(
    private val cameraId: String,
    private val hostFactory: IHostFactory,
    private val nagibPlayerControllerFactory: NagibPlayerControllerFactory,
    private val cameraSharedLinkControllerFactory: CameraSharedLinkControllerFactory,
    private val analyticsSender: IAnalyticsSender,
    private val cameraRestClient: CameraRestClient,
    private val cameraphoneRestClient: CameraphoneRestClient,
    private val appDatabase: AppDatabase,
) : ICamera {

    companion object {
        private const val TAG = "RemoteCamera"
    }

    /**
     * Unknown is the initial value, and update sets it again for camera types whose live state is
     * not read, or when a paired cameraphone reports no websocket.
     */
    enum class OnlineState {
        Unknown,
        Offline,
        Online,
    }

    /**
     * On and Off come from the streaming state read in update; Unknown is the initial value and is
     * reset for IP and RTSP types.
     */
    enum class RecordingState {
        Unknown,
        Off,
        On
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, IO suits the REST and
     * database calls, and the handler logs whatever escapes a launched coroutine.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())
    /**
     * Starts with the constructor id; create writes the same id again before filling the other
     * flows.
     */
    private val _cameraIdStateFlow = MutableStateFlow(cameraId)
    override val cameraIdStateFlow: StateFlow<String> = _cameraIdStateFlow.asStateFlow()
    private val _cameraStateFlow = MutableStateFlow(ICamera.State.NotCreated)
    override val cameraStateFlow: StateFlow<ICamera.State> = _cameraStateFlow.asStateFlow()
    private val _nameStateFlow = MutableStateFlow<String>("")
    override val nameStateFlow: StateFlow<String> = _nameStateFlow.asStateFlow()
    private val _isFavoriteStateFlow = MutableStateFlow<Boolean>(false)
    val isFavoriteStateFlow: StateFlow<Boolean> = _isFavoriteStateFlow.asStateFlow()
    private val _onlineStateFlow = MutableStateFlow(OnlineState.Unknown)
    val onlineStateFlow: StateFlow<OnlineState> = _onlineStateFlow.asStateFlow()
    /**
     * Internal rather than private, so other code in the module can push recording state directly.
     */
    internal val _recordingStateFlow = MutableStateFlow(RecordingState.Unknown)
    val recordingStateFlow: StateFlow<RecordingState> = _recordingStateFlow.asStateFlow()
    private val _batteryStatusStateFlow =
        MutableStateFlow<BatteryStatusInfo>(BatteryStatusInfo.defaultBatteryStatus)
    val batteryStatusStateFlow = _batteryStatusStateFlow.asStateFlow()
    private val _networkStatusStateFlow =
        MutableStateFlow<NetworkStatusInfo>(NetworkStatusInfo.defaultNetworkStatus)
    val networkStatusStateFlow = _networkStatusStateFlow.asStateFlow()
    private val _hasPremiumStateFlow = MutableStateFlow(false)
    override val hasPremiumStateFlow: StateFlow<Boolean> = _hasPremiumStateFlow.asStateFlow()
    /**
     * Written by the collector started in onCameraCreated, which copies the mute controller's
     * state here.
     */
    internal val _motionMuteStateFlow = MutableStateFlow(MotionNotificationsMuteState())

    /**
     * Stays null unless create decides the archive is allowed for this camera.
     */
    private var _archive: Archive? = null
    private val _sharedLinkControllerStateFlow =
        MutableStateFlow<ICameraSharedLinkController?>(null)
    override val sharedLinkControllerStateFlow: StateFlow<ICameraSharedLinkController?> =
        _sharedLinkControllerStateFlow.asStateFlow()
    private val _settingsControllerStateFlow = MutableStateFlow<RemoteCameraSettingsController?>(
        null
    )
    override val settingsControllerStateFlow: StateFlow<RemoteCameraSettingsController?> =
        _settingsControllerStateFlow.asStateFlow()
    private val _motionNotificationsMuteControllerStateFlow =
        MutableStateFlow<MotionNotificationsMuteController?>(null)
    val motionNotificationsMuteControllerStateFlow =
        _motionNotificationsMuteControllerStateFlow.asStateFlow()
    val motionMuteStateFlow =
        _motionMuteStateFlow.asStateFlow()

    private var _broadcast: Broadcast? = null
    private var _nagibPlayerController: NagibPlayerController? = null
    /**
     * Holds the running update so that overlapping update calls are dropped instead of queued.
     */
    private var updatingJob: Job? = null

    /**
     * Null until create parses the source type, and null again after clear; the getters below
     * treat null as not editable and not paired.
     */
    var cameraType: RemoteCameraType? = null
        private set
    /**
     * When already set before creation runs, create uses it instead of requesting the record from
     * the server.
     */
    private var cameraDto: CameraDto? = null

    val isCreated: Boolean get() = _cameraStateFlow.value == ICamera.State.Created

    init {
        startCreation()
    }

    /**
     * Alternative constructor for callers that already hold the camera record.
     */
    constructor(
        cameraId: String,
        cameraDto: CameraDto,
        hostFactory: IHostFactory,
        nagibPlayerControllerFactory: NagibPlayerControllerFactory,
        cameraSharedLinkControllerFactory: CameraSharedLinkControllerFactory,
        analyticsSender: IAnalyticsSender,
        cameraRestClient: CameraRestClient,
        cameraphoneRestClient: CameraphoneRestClient,
        appDatabase: AppDatabase,
    ) : this(
        cameraId,
        hostFactory,
        nagibPlayerControllerFactory,
        cameraSharedLinkControllerFactory,
        analyticsSender,
        cameraRestClient,
        cameraphoneRestClient,
        appDatabase,
    ) {
        this.cameraDto = cameraDto
    }

    /**
     * Sets Created only after both create and onCameraCreated succeed; a failure in either one
     * reverts to NotCreated and is rethrown, so the scope's handler logs it.
     */
    private fun startCreation() {
        scope.launch {
            _cameraStateFlow.value = ICamera.State.Creating

            try {
                create(cameraId)
            } catch (e: Exception) {
                _cameraStateFlow.value = ICamera.State.NotCreated
                throw e
            }

            try {
                onCameraCreated()
                _cameraStateFlow.value = ICamera.State.Created
            } catch (e: Exception) {
                _cameraStateFlow.value = ICamera.State.NotCreated
                throw e
            }
        }
    }

    /**
     * Runs while the state is still Creating, so the player is started before observers see
     * Created.
     */
    private fun onCameraCreated() {
        val settingsController = _settingsControllerStateFlow.value
        val playerController = _nagibPlayerController
        playerController?.start()

        // The settings hook runs in its own coroutine, so a failure there does not undo creation.
        if (settingsController != null) {
            scope.launch {
                settingsController.settingsOnCameraCreated(this@RemoteCamera, playerController)
            }
        }

        // mirrors the controller's mute state into this camera's own flow
        scope.launch {
            // When no mute controller exists, nothing is collected; otherwise the collection lasts
            // until the scope is cancelled.
            motionNotificationsMuteControllerStateFlow.value?.motionNotificationsMuteState?.collect {
                _motionMuteStateFlow.value = it
            }
        }
    }

    /**
     * Deletion only clears the camera, and clearing also cancels its scope.
     */
    private fun onCameraDeleted() {
        clear()
    }

    /**
     * Asks the host factory on every read, so the URL follows any host change.
     */
    val previewUrl: String get() = "${hostFactory.getHost()}/public/api/v1/cameras/$cameraId/thumbnail"

    /**
     * A paired cameraphone always allows audio; other types need a shared link whose configuration
     * allows it, and a missing controller or configuration yields false.
     */
    val isAudioPlaybackAllow: Boolean
        get() = cameraType == RemoteCameraType.CameraphonePair ||
                _sharedLinkControllerStateFlow.value?.linkStateFlow?.value?.configuration?.isAudioPlaybackAllow() == true

    val isUpgradeToPremiumAvailable: Boolean
        get() = cameraType == RemoteCameraType.CameraphonePair

    /**
     * Only paired cameraphones and owned Zalravio cameras are editable. A null type before creation
     * also counts as view-only.
     */
    val isViewOnly: Boolean
        get() = cameraType != RemoteCameraType.CameraphonePair &&
                cameraType != RemoteCameraType.ZalravioCamera

    /**
     * These getters return null until create has run and again after clear.
     */
    val broadcast: Broadcast? get() = _broadcast
    override val archive: IArchive? get() = _archive
    val nagibPlayerController: NagibPlayerController? get() = _nagibPlayerController

    /**
     * Loads data in a fixed order, and any throw aborts creation. For example, sources
     * ["CAMERAPHONE_PAIR"] lower-case to cameraphone_pair, giving CameraphonePair, which needs the
     * cameraphone record, the archive and a player.
     */
    private suspend fun create(cameraId: String) {
        if (cameraDto == null) {
            cameraDto = cameraRestClient.getCamera(cameraId)
                ?: throw InvalidParameterException("camera $cameraId doesn't exist")
        }

        val dto = cameraDto!!
        // Null and empty source lists both fail here, before any flow has been written.
        if (dto.sources.isNullOrEmpty()) {
            throw InvalidParameterException("camera $cameraId sources is empty")
        }

        // Only the first source decides the type; any other sources are ignored.
        cameraType = dto.sources.first().toRemoteCameraType().remoteType
        _cameraIdStateFlow.value = cameraId
        _nameStateFlow.value = dto.title
        _isFavoriteStateFlow.value = dto.isFavorite
        // A null isOnline counts as Offline, the same as false.
        _onlineStateFlow.value = when (dto.isOnline) {
            true -> OnlineState.Online
            else -> OnlineState.Offline
        }

        val type = cameraType!!
        // A missing cameraphone record aborts creation, while battery and network failures fall
        // back to their defaults.
        if (type.isCameraphone()) {
            val cameraphone = cameraphoneRestClient.getCameraphone(cameraId)
                ?: throw InvalidParameterException("camera $cameraId type $type doesn't exist")

            _hasPremiumStateFlow.value = cameraphone.premium
            _batteryStatusStateFlow.value =
                tryGetBatteryStatus(cameraId, BatteryStatusInfo.defaultBatteryStatus)
            _networkStatusStateFlow.value =
                tryGetNetworkStatus(cameraId, NetworkStatusInfo.defaultNetworkStatus)
        }

        // If fetching the mute state throws or returns null, the controller starts from a default
        // state.
        _motionNotificationsMuteControllerStateFlow.value = MotionNotificationsMuteController(
            cameraId,
            cameraRestClient,
            tryGetMotionNotificationMuteState(
                cameraId,
                MotionNotificationsMuteState(),
            ),
        )

        val sharedLinkController = cameraSharedLinkControllerFactory.create(cameraId, type)
        _sharedLinkControllerStateFlow.value = sharedLinkController

        // Settings are loaded at once via fetchSettings, and only for types that
        // isSettingsAvailable accepts; other types keep a null controller.
        _settingsControllerStateFlow.value = if (type.isSettingsAvailable()) {
            RemoteCameraSettingsController(
                cameraId,
                cameraphoneRestClient,
            ).apply {
                fetchSettings()
            }
        } else {
            null
        }

        // Runs during creation, so a missing broadcast response also aborts creation.
        updateBroadcastUrl()

        // Paired cameraphones always load an archive; other types load one only when their shared
        // link configuration allows it. A missing archive aborts creation, and its length in days
        // is stored in the local database first.
        if (type == RemoteCameraType.CameraphonePair ||
            sharedLinkController.linkStateFlow.value.configuration.isArchiveAllow()
        ) {
            val archive = cameraRestClient.getArchive(cameraId)
                ?: throw Exception("couldn't create camera $cameraId: couldn't get archive")

            val cameraDao = appDatabase.cameraDao()
            cameraDao.updateArchiveLength(cameraId, archive.days)

            _archive = Archive(
                archive.days,
                archive.url,
                archive.token,
                cameraId,
                cameraRestClient
            )
        }

        // Only the two cameraphone types get a player controller, so for all other types
        // onCameraCreated has nothing to start.
        when (type) {
            RemoteCameraType.CameraphonePair -> {
                _nagibPlayerController = nagibPlayerControllerFactory.create(cameraId)
            }

            RemoteCameraType.CameraphoneSharedLink -> {
                _nagibPlayerController = nagibPlayerControllerFactory.create(cameraId)
            }

            else -> {}
        }
    }

    /**
     * A null response throws, while a response with a null url leaves the broadcast null without
     * an error.
     */
    suspend fun updateBroadcastUrl() {
        val broadcast = cameraRestClient.getBroadcast(cameraId)
            ?: throw Exception("couldn't create camera $cameraId: couldn't get broadcast")

        _broadcast = broadcast.url?.let {
            Broadcast(it)
        }
    }

    /**
     * Skips the call while a previous update job is still active. The not-created check throws
     * inside the job, so that failure is only logged.
     */
    override fun update() {
        if ((updatingJob != null) && (updatingJob!!.isActive)) return
        updatingJob = scope.launch {
            throwExceptionIfCameraNotCreated()
            // A missing cameraphone record leaves the premium flag as it was.
            if (cameraType!!.isCameraphone()) {
                cameraphoneRestClient.getCameraphone(cameraId)?.let {
                    _hasPremiumStateFlow.value = it.premium
                }
            }
            // haveInfo tells whether the server still knows the camera: a non-null live state for
            // the four listed types, or a non-null camera record for the rest.
            val haveInfo = when (cameraType!!) {
                RemoteCameraType.CameraphonePair,
                RemoteCameraType.CameraphoneSharedLink,
                RemoteCameraType.ZalravioCamera,
                RemoteCameraType.ZalravioCameraSharedLink,
                    -> {
                    val state = cameraphoneRestClient.getCameraphoneState(cameraId)
                    // apply returns its receiver, so the comparison with null is true exactly when
                    // a state came back.
                    state?.apply {
                        when (cameraType) {
                            RemoteCameraType.CameraphonePair -> {
                                // A paired cameraphone is online when its websocket is connected,
                                // offline when it is disconnected, and Unknown when no websocket
                                // is reported.
                                _onlineStateFlow.value = when (webSocket) {
                                    null -> OnlineState.Unknown
                                    else -> when (webSocket.connected) {
                                        true -> OnlineState.Online
                                        else -> OnlineState.Offline
                                    }
                                }
                            }

                            RemoteCameraType.CameraphoneSharedLink,
                            RemoteCameraType.ZalravioCameraSharedLink,
                            RemoteCameraType.ZalravioCamera,
                                -> {
                                // Online only when streaming has Started; any other streaming
                                // state counts as Offline, and recording mirrors the boolean flag.
                                _onlineStateFlow.value =
                                    when (streaming.state) {
                                        CameraphoneCameraStateStreamingState.Started -> OnlineState.Online
                                        else -> OnlineState.Offline
                                    }
                                _recordingStateFlow.value =
                                    when (streaming.recording) {
                                        true -> RecordingState.On
                                        false -> RecordingState.Off
                                    }
                            }

                            else -> {}
                        }
                    } != null
                }

                else -> {
                    // IP and RTSP types have no live state read here, so both flags are reset to
                    // Unknown and only the camera's existence is checked.
                    _onlineStateFlow.value = OnlineState.Unknown
                    _recordingStateFlow.value = RecordingState.Unknown

                    val dto = cameraRestClient.getCamera(cameraId)
                    dto != null
                }
            }

            // With information present, settings are refreshed. Without it, the camera is treated
            // as removed on the server.
            when (haveInfo) {
                true -> {
                    _settingsControllerStateFlow.value?.fetchSettings()
                }

                else -> {
                    // The compare-and-set allows only a Created camera to become Deleted, so a
                    // repeated empty result clears it at most once.
                    if (_cameraStateFlow.compareAndSet(
                            ICamera.State.Created,
                            ICamera.State.Deleted
                        )
                    ) {
                        onCameraDeleted()
                    }
                }
            }
        }
    }

    /**
     * The server is updated first; the local name changes only if that call returns, and a failure
     * is logged while the old name stays.
     */
    override fun rename(newName: String) {
        scope.launch {
            throwExceptionIfCameraNotCreated()

            cameraRestClient.updateCamera(cameraId, newName)
            _nameStateFlow.value = newName
        }
    }

    /**
     * Like rename: the local flag changes only after the server update returns without throwing.
     */
    fun setFavorite(isFavorite: Boolean) {
        scope.launch {
            throwExceptionIfCameraNotCreated()

            cameraRestClient.updateCamera(cameraId, isFavorite = isFavorite)
            _isFavoriteStateFlow.value = isFavorite
        }
    }

    /**
     * Runs on the caller's thread; calls made before creation finishes are logged and ignored.
     */
    fun updateOnlineState(state: OnlineState) {
        try {
            throwExceptionIfCameraNotCreated()
            _onlineStateFlow.value = state
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Same guard as the online setter: the status is kept only once the camera is Created.
     */
    fun updatedBatteryStatus(status: BatteryStatusInfo) {
        try {
            throwExceptionIfCameraNotCreated()
            _batteryStatusStateFlow.value = status
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * Same guard as the setters above, applied to the network status.
     */
    fun updatedNetworkStatus(status: NetworkStatusInfo) {
        try {
            throwExceptionIfCameraNotCreated()
            _networkStatusStateFlow.value = status
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * The compare-and-set chain accepts deletion only from Created or NotCreated and remembers
     * which one. A call in any other state, including a second call while deleting, returns
     * without doing anything.
     */
    override fun delete(withApi: Boolean) {
        val previousState = when {
            _cameraStateFlow.compareAndSet(ICamera.State.Created, ICamera.State.Deleting) -> ICamera.State.Created
            _cameraStateFlow.compareAndSet(ICamera.State.NotCreated, ICamera.State.Deleting) -> ICamera.State.NotCreated
            else -> return
        }

        // Cancels running creation, update and rename jobs but keeps the scope itself alive, so
        // the delete coroutine below can still start.
        scope.coroutineContext.cancelChildren()
        scope.launch {
            val cameraSourceType = try {
                // If the type is still null, for example after a failed creation, no analytics
                // event is sent.
                val sourceType = cameraType?.toCameraSourceType()
                sourceType?.let { analyticsSender.sendEvent(CameraDeleteRequestedEvent(it)) }

                // With withApi false, only local state is changed and nothing is deleted on the
                // server.
                if (withApi) {
                    cameraphoneRestClient.deleteCamera(cameraId)
                }
                sourceType
            } catch (e: Exception) {
                // Any failure rolls the state back to the state deletion started from, so the
                // user can retry.
                _cameraStateFlow.value = previousState
                throw e
            }

            try {
                // The success event is sent before the state becomes Deleted, and a failure here
                // also rolls the state back.
                cameraSourceType?.let { analyticsSender.sendEvent(CameraDeleteSuccessEvent(it)) }
                _cameraStateFlow.value = ICamera.State.Deleted
            } catch (e: Exception) {
                _cameraStateFlow.value = previousState
                throw e
            }

            // Runs only after Deleted is set, and clear cancels the scope, including this
            // coroutine.
            onCameraDeleted()
        }
    }

    /**
     * Resets the identity fields, premium, favorite, name and battery. The online, recording,
     * network and mute flows are not reset here.
     */
    override fun clear() {
        cameraDto = null
        cameraType = null
        _nameStateFlow.value = ""
        _isFavoriteStateFlow.value = false
        _batteryStatusStateFlow.value = BatteryStatusInfo.defaultBatteryStatus
        _hasPremiumStateFlow.value = false

        // Each helper is cleared before its flow is set to null.
        _settingsControllerStateFlow.value?.clear()
        _settingsControllerStateFlow.value = null
        _sharedLinkControllerStateFlow.value?.clear()
        _sharedLinkControllerStateFlow.value = null
        _motionNotificationsMuteControllerStateFlow.value?.clear()
        _motionNotificationsMuteControllerStateFlow.value = null

        _broadcast = null
        _archive?.clear()
        _archive = null
        _nagibPlayerController?.clear()
        _nagibPlayerController = null
        updatingJob = null

        // Comes last because it also cancels the coroutine that called clear from update or
        // delete.
        scope.cancel()
    }

    /**
     * The exception message includes the current state, which helps tell Creating apart from
     * Deleted in the logs.
     */
    private fun throwExceptionIfCameraNotCreated() {
        if (_cameraStateFlow.value != ICamera.State.Created) throw IllegalStateException("invalid camera $cameraId state ${_cameraStateFlow.value}")
    }

    /**
     * Any exception becomes the supplied default, so battery status never blocks creation.
     */
    private suspend fun tryGetBatteryStatus(
        cameraId: String,
        default: BatteryStatusInfo
    ): BatteryStatusInfo {
        return try {
            cameraphoneRestClient.getCameraBatteryStatusOrDefault(cameraId)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Same fallback as the battery fetch, applied to network status.
     */
    private suspend fun tryGetNetworkStatus(
        cameraId: String,
        default: NetworkStatusInfo,
    ): NetworkStatusInfo {
        return try {
            cameraphoneRestClient.getNetworkStatusOrDefault(cameraId)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Unlike the two helpers above, a null response also falls back to the default.
     */
    private suspend fun tryGetMotionNotificationMuteState(
        cameraId: String,
        default: MotionNotificationsMuteState,
    ): MotionNotificationsMuteState {
        return try {
            cameraRestClient.getMotionNotificationsMuteState(cameraId) ?: default
        } catch (e: Exception) {
            default
        }
    }

    /**
     * The when is exhaustive over the enum. The three IP and RTSP variants collapse to IpCamera,
     * and both shared-link kinds of cameraphone and Zalravio cameras report Shared.
     */
    private fun RemoteCameraType.toCameraSourceType(): CameraSourceType = when (this) {
        RemoteCameraType.CameraphonePair -> CameraSourceType.CameraPhone
        RemoteCameraType.CameraphoneSharedLink -> CameraSourceType.Shared
        RemoteCameraType.IpCameraOwner -> CameraSourceType.IpCamera
        RemoteCameraType.IpCameraSharedLink -> CameraSourceType.IpCamera
        RemoteCameraType.RtspSharedLink -> CameraSourceType.IpCamera
        RemoteCameraType.ZalravioCamera -> CameraSourceType.Zalravio
        RemoteCameraType.ZalravioCameraSharedLink -> CameraSourceType.Shared
    }

    /**
     * Matching is case-insensitive: for example "IpCamera_Owner" lower-cases to ipcamera_owner and
     * maps to IpCameraOwner. A plain cameraphone source and any unknown string both throw, which
     * aborts creation.
     */
    private fun String.toRemoteCameraType(): CameraType.RemoteCamera = when (lowercase()) {
        "cameraphone" -> error("camera isn't remote")
        "sharedlink" -> CameraType.RemoteCamera(RemoteCameraType.CameraphoneSharedLink)
        "rtsp_sharedlink" -> CameraType.RemoteCamera(RemoteCameraType.RtspSharedLink)
        "ipcamera_owner" -> CameraType.RemoteCamera(RemoteCameraType.IpCameraOwner)
        "cameraphone_pair" -> CameraType.RemoteCamera(RemoteCameraType.CameraphonePair)
        "facetercamera_sharedlink" -> CameraType.RemoteCamera(RemoteCameraType.ZalravioCameraSharedLink)
        "facetercamera" -> CameraType.RemoteCamera(RemoteCameraType.ZalravioCamera)
        "ipcamera_sharedlink" -> CameraType.RemoteCamera(RemoteCameraType.IpCameraSharedLink)
        else -> throw Exception("Unexpected camera source type $this")
    }

    /**
     * Null before creation and after clear, because the type is null then.
     */
    val cameraSourceType get() = cameraType?.toCameraSourceType()

    /**
     * Records the throwable in Crashlytics and also writes it to the app log.
     */
    private fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    /**
     * Catches failures that escape any coroutine launched in the scope, such as those rethrown
     * during creation and deletion, and only logs them.
     */
    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, throwable ->
            logException(throwable)
        }
    }
}
