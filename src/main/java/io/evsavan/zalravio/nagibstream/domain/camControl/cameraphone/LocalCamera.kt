/*
 * Runs the phone-as-camera lifecycle. It takes a cached, stored or newly created registration,
 * checks it against the cameraphone REST API, makes sure a shared link and an archive exist, then
 * publishes the id, name, premium flag and controllers through state flows and starts recording on
 * the stream interactor. All background work runs in one supervised IO scope whose handler records
 * and logs uncaught failures, so one failed launch does not cancel the others. init must finish
 * with state Created before rename, update, pairing calls or requireCameraId can succeed. clear
 * resets every flow, cancels the scope's children and returns to NotCreated, so init can run
 * again.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.settings.BufferClearedEvent
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import io.evsavan.zalravio.camerasettings.controller.LocalCameraSettingsController
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.toSharedLink
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatus
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.interactor.RecordingState
import io.evsavan.zalravio.nagibstream.domain.models.Archive
import io.evsavan.zalravio.nagibstream.domain.models.CacheInfo
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.LocalCameraRegistration
import io.evsavan.zalravio.nagibstream.domain.models.PairedMonitor
import io.evsavan.zalravio.nagibstream.domain.models.StreamState
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkController
import io.evsavan.zalravio.nagibstream.domain.models.sharing.ICameraSharedLinkController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraRegistrationRepository
import io.evsavan.videos.avprocessing.NagibCloud
import io.evsavan.videos.avprocessing.NagibMotionDetector
import io.evsavan.videos.avprocessing.NagibP2P

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.beryukhov.reactivenetwork.Connectivity

class LocalCamera(
    private val stream: INagibStreamInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val cameraRegistrationRepository: ICameraRegistrationRepository,
    private val cameraRestClient: CameraRestClient,
    private val cameraphoneRestClient: CameraphoneRestClient,
    private val hostFactory: IHostFactory,
    private val sharedPrefs: ISharedPrefWrapper
) : ICamera {

    /**
     * With SupervisorJob a failing child does not cancel its siblings or the scope. Exceptions
     * thrown inside launch blocks reach the handler instead of crashing the app.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler(TAG))

    /**
     * Built once per instance and reused across init and clear cycles. It is exposed through
     * settingsControllerStateFlow only after a registration loads.
     */
    private val settingsController = LocalCameraSettingsController(stream);
    /**
     * When non-null, init skips the repository and reloads this registration directly. Only clear
     * resets it to null.
     */
    private var registration: LocalCameraRegistration? = null;
    /**
     * Kept so update can refuse to start while an earlier update is still running.
     */
    private var updatingJob: Job? = null;

    private val _cameraIdStateFlow = MutableStateFlow("")
    override val cameraIdStateFlow: StateFlow<String>
        get() = _cameraIdStateFlow.asStateFlow()

    /**
     * Moves from NotCreated to Creating during init, then to Created once loading succeeds. The
     * stream listener sets Stopped, and failures or clear set NotCreated.
     */
    internal val _cameraStateFlow = MutableStateFlow<ICamera.State>(ICamera.State.NotCreated)
    override val cameraStateFlow: StateFlow<ICamera.State>
        get() = _cameraStateFlow.asStateFlow()

    private val _nameStateFlow = MutableStateFlow<String>("")
    override val nameStateFlow: StateFlow<String>
        get() = _nameStateFlow.asStateFlow()

    private val _hasPremiumStateFlow = MutableStateFlow<Boolean>(false);
    override val hasPremiumStateFlow: StateFlow<Boolean>
        get() = _hasPremiumStateFlow.asStateFlow()

    /**
     * Set only by onCameraRegistrationLoaded; null before that and after clear.
     */
    private var _archive: Archive? = null;
    override val archive: IArchive?
        get() = _archive

    private val _settingsControllerStateFlow = MutableStateFlow<CameraSettingsController?>(null);
    override val settingsControllerStateFlow: StateFlow<CameraSettingsController?>
        get() = _settingsControllerStateFlow.asStateFlow()

    private val _sharedLinkStateFlow = MutableStateFlow<ICameraSharedLinkController?>(null);
    override val sharedLinkControllerStateFlow: StateFlow<ICameraSharedLinkController?>
        get() = _sharedLinkStateFlow.asStateFlow()

    val recordingStateFlow: StateFlow<RecordingState>
        get() = stream.recordingStateFlow

    val motionStateFlow: StateFlow<NagibMotionDetector.MotionState>
        get() = stream.motionStateFlow

    val bufferStateFlow: StateFlow<CacheInfo>
        get() = stream.bufferFlow

    /**
     * Holds the last value passed to setNetworkConnectivity. Until then it holds a
     * default-constructed Connectivity.
     */
    private val _networkConnectivityStateFlow = MutableStateFlow(Connectivity());
    fun getNetworkConnectivityStateFlow(): StateFlow<Connectivity> {
        return _networkConnectivityStateFlow.asStateFlow();
    }

    /**
     * Replaced on every init so repeated init calls never leave two collectors running.
     */
    private var streamStateListenerJob: Job? = null;
    val cloudConnectionStateFlow: StateFlow<NagibCloud.ConnectionState>
        get() = stream.cloudConnectionStateFlow

    val viewersCountFlow: StateFlow<Int>
        get() = stream.viewersCountFlow

    val cloudSendingMode: NagibCloud.SendingMode
        get() = stream.cloudSendingMode

    /**
     * Suspends until the registration path finishes. If any step fails, the state returns to
     * NotCreated and the exception is rethrown, so the caller sees the failure.
     */
    suspend fun init() {
        streamStateListenerJob?.cancel();
        streamStateListenerJob = scope.launch {
            // Collects for as long as the scope lives. It only maps STOPPED to Stopped; moving
            // back to Created happens only through a successful load.
            launch {
                stream.streamStateFlow.collect { streamState ->
                    if (streamState == StreamState.STOPPED && cameraStateFlow.value != ICamera.State.Stopped) {
                        _cameraStateFlow.value = ICamera.State.Stopped;
                    }
                }
            }
        }

        // Unlike the listener above, this block runs inline and the caller waits for it to finish.
        withContext(Dispatchers.IO) {
            try {
                if (registration != null) {
                    onCameraRegistrationLoaded(registration!!)
                } else {
                    // Creating is emitted only when there is no cached registration, that is, when
                    // the repository or the server must be contacted.
                    _cameraStateFlow.value = ICamera.State.Creating;
                    registration = cameraRegistrationRepository.getRegistration()
                    if (registration != null) {
                        onCameraRegistrationLoaded(registration!!)
                    } else {
                        // If createRegistration yields null, the !! throws, and the catch below
                        // handles it like any other failure.
                        registration = cameraRegistrationRepository.createRegistration()
                        onCameraRegistrationCreated(registration!!);
                    }
                }
            } catch (ex: Exception) {
                onCameraRegistrationCreatingError()
                _cameraStateFlow.value = ICamera.State.NotCreated
                throw ex;
            }
        }
    }

    /**
     * First-time setup for a new registration. It creates a recording with true and then deletes
     * it, then creates a shared link allowing archive, audio and management. After that it follows
     * the same loading path as an existing camera.
     */
    private suspend fun onCameraRegistrationCreated(registration: LocalCameraRegistration) {
        //first time after successful creating local camera
        cameraphoneRestClient.createRecording(true);
        cameraphoneRestClient.deleteRecording();
        cameraphoneRestClient.createSharedLink(
            SharedLinkConfigurationDto(
                archive = true,
                audio = true,
                canManage = true
            ), registration.cameraId);

        onCameraRegistrationLoaded(registration);//next creating steps will be the same as for just loaded camera
    }

    /**
     * The order matters: existence check, shared link, archive, published flows, Created, then
     * recording. A throw at any step before Created leaves init's catch to reset the state to
     * NotCreated.
     */
    private suspend fun onCameraRegistrationLoaded(registration: LocalCameraRegistration) {
        val cameraId = registration.cameraId;
        //check if camera is still exist
        val cameraphoneDto = cameraphoneRestClient.getCameraphone(cameraId) ?: throw Exception("couldn't load LocalCamera: camera $cameraId is not found");
        //load shared link
        var sharedLink = cameraphoneDto.sharedLink;
        // If the server reports no link, one is created and fetched again. If the fetch still
        // returns null, loading aborts below.
        if (sharedLink == null) {
            cameraphoneRestClient.createSharedLink(
                SharedLinkConfigurationDto(
                archive = true,
                audio = true,
                canManage = true
                ), cameraId);
            sharedLink = cameraphoneRestClient.getSharedLink(cameraId);
        }
        if (sharedLink == null) {
            throw Exception("couldn't load LocalCamera: couldn't create shared link");
        }
        //load last archive params and save locally
        val archive = cameraRestClient.getArchive(cameraId)
            ?: throw Exception("couldn't create camera $cameraId: couldn't get archive");
        // The archive length in days is stored in preferences before the Archive model is built
        // from the same response.
        sharedPrefs.setLocalCameraArchiveLengthDays(archive.days);
        this._archive = Archive(
            days = archive.days,
            url = archive.url,
            token = archive.token,
            cameraId = cameraId,
            cameraRestClient = cameraRestClient
        );

        //controllers
        _sharedLinkStateFlow.value = CameraSharedLinkController(sharedLink.toSharedLink(hostFactory.getHost()), cameraId, analyticsSender, cameraphoneRestClient, hostFactory);
        //id
        _cameraIdStateFlow.value = cameraId;
        // Persists the id alongside the in-memory flow value.
        sharedPrefs.setLocalCameraId(cameraId);
        //name
        _nameStateFlow.value = cameraphoneDto.title;
        //premium
        _hasPremiumStateFlow.value = cameraphoneDto.premium;
        //controllers
        _settingsControllerStateFlow.value = settingsController;
        //camera id to stream
        stream.setCameraId(cameraId);
        // Created is emitted only after every flow above is filled, so observers reacting to
        // Created can read the id, name, premium flag and controllers.
        _cameraStateFlow.value = ICamera.State.Created;
        //start recording
        setRecordingEnabled(true)
    }

    private fun onCameraRegistrationCreatingError() {

    }

    fun setRecordingEnabled(enabled: Boolean) {
        stream.setRecordingEnabled(enabled);
    }

    /**
     * Registers a P2P output on the stream. Once ICE candidates are gathered, it publishes the
     * local, STUN and TURN endpoints for this p2pId. For example, host h with port 5000 is sent as
     * "h:5000".
     */
    fun addP2P(
        p2pId: String,
        stunHost: String,
        stunPort: Int,
        turnHost: String,
        turnPort: Int,
        turnUser: String,
        turnPassword: String,
        peerHost: String,
        peerPort: Int
    ) {
        stream.addP2POutput(
            p2pId,
            stunHost,
            stunPort,
            turnHost,
            turnPort,
            turnUser,
            turnPassword,
            peerHost,
            peerPort,
            object : NagibP2P.P2PListener {
                override fun onPlaybackVideoSizeChanged(width: Int, height: Int) {

                }

                override fun onIceCandidatesGathered(
                    localHost: String,
                    localPort: Int,
                    stunHost: String,
                    stunPort: Int,
                    turnHost: String,
                    turnPort: Int
                ) {
                    // Publishing is a suspending network call, so the callback launches it in the
                    // camera scope. A failure is recorded by the scope's handler rather than
                    // thrown back into the P2P listener.
                    scope.launch(Dispatchers.IO) {
                        Log.i(TAG, "Publish addresses of P2P $p2pId")
                        cameraphoneRestClient.publishCameraP2PAddress(
                            local = "$localHost:$localPort",
                            stun = "$stunHost:$stunPort",
                            turn = "$turnHost:$turnPort",
                            p2pId = p2pId
                        )
                    }
                }

                override fun onConnectionStateChanged(
                    state: NagibP2P.ConnectionState,
                    reason: NagibP2P.ConnectionCloseReason?
                ) {

                }
            }
        )
    }

    override fun delete(withApi: Boolean) {
    }

    override fun update() {
        // Returns at once while an earlier update is active. A finished or cancelled job lets a
        // new update start.
        if (updatingJob?.isActive == true) return;
        updatingJob = scope.launch {
            // The check runs inside the coroutine, so a camera that is not Created ends the update
            // through the scope's handler, not through the caller.
            throwExceptionIfNotCreated();
            // This value holds the fetched cameraphone record, not an id. A null result leaves the
            // premium flag unchanged.
            val cameraId = cameraphoneRestClient.getCameraphone(cameraIdStateFlow.value);
            cameraId?.let {
                _hasPremiumStateFlow.value = it.premium;
                // Without premium, an HD setting is lowered to SD. If the controller, its settings
                // or the quality value is missing, the safe calls skip the downgrade.
                if (!_hasPremiumStateFlow.value && _settingsControllerStateFlow.value?.settingsFlow?.value?.quality?.value == CameraSettingsQuality.hd) {
                    _settingsControllerStateFlow.value!!.setVideoQuality(CameraSettingsQuality.sd);
                }
            }
        }
    }

    /**
     * The name flow changes only after the server call returns without throwing. If the camera is
     * not Created, requireCameraId throws inside the coroutine and the handler logs it.
     */
    override fun rename(newName: String) {
        scope.launch {
            cameraphoneRestClient.updateCameraphoneName(requireCameraId(), newName);
            _nameStateFlow.value = newName;
        }
    }

    /**
     * clearBuffer only launches its work, so archive deletion starts without waiting for the
     * buffer to be cleared.
     */
    fun deleteArchive() {
        clearBuffer()
        _archive?.deleteAllData()
    }

    /**
     * The analytics event is sent only if stream.clearBuffer returns without throwing.
     */
    fun clearBuffer() {
        scope.launch {
            stream.clearBuffer()
            analyticsSender.sendEvent(BufferClearedEvent())
        }
    }

    /**
     * Updates the local flow first, then the stream, then reports to the server.
     */
    fun setNetworkConnectivity(connectivity: Connectivity) {
        _networkConnectivityStateFlow.value = connectivity;
        stream.setConnectivity(connectivity);
        sendConnectivityState(connectivity);
    }

    private fun sendConnectivityState(connectivity: Connectivity) {
        // Only connected states are reported. Wi-Fi maps to WIFI, and any other connected type
        // maps to CELLULAR.
        if (connectivity.state != NetworkInfo.State.CONNECTED) return;
        scope.launch(Dispatchers.IO + onlyLoggingExceptionHandler(TAG)) {
            val networkType = if (connectivity.type == ConnectivityManager.TYPE_WIFI)
                NetworkStatus.WIFI
            else
                NetworkStatus.CELLULAR
            cameraphoneRestClient.publishNetworkStatus(networkType);
        }
    }

    /**
     * Throws IllegalStateException from requireCameraId unless the camera is Created.
     */
    suspend fun deletePairedMonitor(): Unit = withContext(Dispatchers.IO + onlyLoggingExceptionHandler(TAG)) {
        cameraphoneRestClient.deletePair(requireCameraId());
    }

    /**
     * Each pair becomes a PairedMonitor built from its id, the device id in its state and the name
     * in its state. An empty response gives an empty list.
     */
    suspend fun getPairedMonitors(): List<PairedMonitor> = withContext(Dispatchers.IO + onlyLoggingExceptionHandler(TAG)) {
        val pairs = cameraphoneRestClient.getPairs(requireCameraId());
        if (pairs.isNotEmpty()) {
            pairs.map { PairedMonitor(pairId = it.id, deviceId = it.state.deviceId, title = it.state.name) }
        } else {
            emptyList()
        }
    }

    /**
     * Cancels only the update job. The stream listener and any other launched work keep running.
     */
    fun stop() {
        updatingJob?.cancel();
        updatingJob = null;
    }

    /**
     * Order of steps: the shared link controller is cleared before its reference is dropped. The
     * stream gets an empty id. cancelChildren stops the listener, update and pending launches but
     * keeps the scope usable for the next init. NotCreated is emitted last, after everything else
     * has been reset.
     */
    override fun clear() {
        registration = null;
        _cameraIdStateFlow.value = "";
        _nameStateFlow.value = "";
        _hasPremiumStateFlow.value = false;
        _sharedLinkStateFlow.value?.clear();
        _sharedLinkStateFlow.value = null;
        _settingsControllerStateFlow.value = null;
        stream.setCameraId("");
        updatingJob = null;
        scope.coroutineContext.cancelChildren()
        _archive = null;
        _cameraStateFlow.value = ICamera.State.NotCreated;
    }

    /**
     * Requires both the Created state and a non-null registration, so a caller gets either a real
     * id or an IllegalStateException.
     */
    private fun requireCameraId(): String {
        throwExceptionIfNotCreated()
        return registration?.cameraId ?: throw IllegalStateException("camera id is empty in camera state ${_cameraStateFlow.value}");
    }

    private fun throwExceptionIfNotCreated() {
        if (_cameraStateFlow.value != ICamera.State.Created)
            throw IllegalStateException("invalid camera state ${_cameraStateFlow.value}")
    }

    // Reports the failure to Crashlytics and logs it instead of crashing the scope
    private fun onlyLoggingExceptionHandler(tag: String) = CoroutineExceptionHandler { _, exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
        logE(tag, exception.localizedMessage, exception)
    }

    companion object {
        /**
         * Log tag passed to the scope's exception handler and to the P2P publishing log.
         */
        private const val TAG = "LocalCamera"
    }
}
