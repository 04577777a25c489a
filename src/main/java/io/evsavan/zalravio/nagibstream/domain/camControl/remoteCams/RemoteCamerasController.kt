/*
 * Keeps an in-memory registry of remote cameras, keyed by id, and publishes their repositories and
 * the current selection as state flows. init loads the server camera list first, then routes web
 * socket status events to the registered camera with the matching id. Each registered camera gets
 * a repository and a coroutine that watches its state: Created can send sharing analytics, and
 * Deleted unregisters it. Selecting a camera also builds the monitor repository that
 * getCurrentMonitorRepository returns. clear cancels the shared scope, so coroutines launched in
 * it afterwards do not run.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.AnalyticsStreamSettingsCollector
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.pairing.CameraPairedEvent
import io.evsavan.zalravio.analytics.events.sharing.CameraSharedEvent
import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.application.CameraphoneBatteryChanged
import io.evsavan.zalravio.application.CameraphoneNetworkChanged
import io.evsavan.zalravio.application.CameraphoneOffline
import io.evsavan.zalravio.application.CameraphoneOnline
import io.evsavan.zalravio.application.CameraphoneRemoteSettingsChanged
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.WsBaseResponse
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.toSharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraDto
import io.evsavan.zalravio.nagibstream.data.repository.CurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.domain.exceptions.InvalidCameraTypeException
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.network.NetworkStatusInfo
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerControllerFactory
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkControllerFactory
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class RemoteCamerasController @Inject constructor(
    private val cameraRestClient: CameraRestClient,
    private val cameraphoneRestClient: CameraphoneRestClient,
    internal val wsRepository: IWsRepository,
    private val hostFactory: IHostFactory,
    internal val analyticsSender: IAnalyticsSender,
    private val analyticsStreamSettingsCollector: AnalyticsStreamSettingsCollector,
    private val nagibPlayerControllerFactory: NagibPlayerControllerFactory,
    private val sharedLinkControllerFactory: CameraSharedLinkControllerFactory,
    private val exportRepository: IExportRepository,
    private val appDatabase: AppDatabase,
    private val locationsRepository: ILocationsRepository,
) {
    /**
     * Groups a camera with its repository and the job that collects its state, so that clear
     * releases all three together.
     */
    private class RemoteCameraItem(
        val camera: RemoteCamera,
        val cameraRepository: RemoteCameraRepository,
        var cameraListeningJob: Job? = null
    ) {
        fun clear() {
            camera.clear()
            cameraRepository.clear()
            cameraListeningJob?.cancel()
        }
    }

    interface CameraLinkingResult {
        data object Failure : CameraLinkingResult
        data class AllCamerasWasLinkedAlready(val idsFromLink: List<String>) : CameraLinkingResult
        data class NewCamerasLinked(val newIds: List<String>) : CameraLinkingResult

        /**
         * True for Failure, for AllCamerasWasLinkedAlready, and for NewCamerasLinked when its list
         * is empty. addRemoteCamerasByToken itself returns AllCamerasWasLinkedAlready rather than
         * an empty NewCamerasLinked.
         */
        fun isNothingNewLinked() = this is Failure || this is AllCamerasWasLinkedAlready || (this as? NewCamerasLinked)?.newIds.isNullOrEmpty()
    }

    companion object {
        private const val TAG = "RemoteCamerasController"
    }

    /**
     * Assigned only when a non-null item is selected, and never reset to null.
     */
    private var monitorRepository: ICurrentMonitorRepository? = null
    /**
     * Read only when building the error message in getCurrentMonitorRepository.
     */
    private var tempLastCameraSelectedId: String? = null
    /**
     * With SupervisorJob, a failing child does not cancel its siblings, and the handler records
     * and logs any exception that nothing else catches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    /**
     * A plain HashMap is shared between callers and coroutines on the IO dispatcher. Changes to it
     * and walks over it hold its own lock.
     */
    private val camerasMap = HashMap<String, RemoteCameraItem>()

    private val _selectedCameraRepositoryStateFlow = MutableStateFlow<RemoteCameraRepository?>(null)
    val selectedCameraRepositoryStateFlow = _selectedCameraRepositoryStateFlow.asStateFlow()

    private val selectedCameraStateFlow = MutableStateFlow<RemoteCamera?>(null)

    private val _remoteCameraRepositoryListStateFlow =
        MutableStateFlow<List<RemoteCameraRepository>>(emptyList())
    val remoteCameraRepositoryListStateFlow = _remoteCameraRepositoryListStateFlow.asStateFlow()

    suspend fun init() {
        updateRemoteCameraList()

        scope.launch {
            // The try/catch around each response keeps this collector running after one response
            // fails.
            wsRepository.receive().collect {
                try {
                    onWebSocketResponseReceived(it)
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }
    }

    internal fun onWebSocketResponseReceived(response: WsBaseResponse) {
        logD(TAG, "onWebSocketResponseReceived ${response.responseType}")
        // Each branch uses null-safe calls, so events for ids that are not registered are dropped;
        // response types not listed here fall through.
        when (response) {
            is CameraphoneRemoteSettingsChanged -> {
                // Settings are applied only when the camera has a settings controller.
                findCamera(response.cameraId)
                    ?.settingsControllerStateFlow?.value
                    ?.applySettings(response.settings, response.version)
            }

            is CameraphoneBatteryChanged -> {
                findCamera(response.cameraId)?.updatedBatteryStatus(
                    BatteryStatusInfo(
                        response.chargeLevel,
                        response.isCharging
                    )
                )
            }

            is CameraphoneNetworkChanged -> {
                findCamera(response.cameraId)?.updatedNetworkStatus(NetworkStatusInfo(response.network))
            }

            is CameraphoneOnline -> {
                findCamera(response.cameraId)?.updateOnlineState(RemoteCamera.OnlineState.Online)
            }

            is CameraphoneOffline -> {
                findCamera(response.cameraId)?.updateOnlineState(RemoteCamera.OnlineState.Offline)
            }
        }
    }

    /**
     * Runs for as long as the camera's state flow is collected. Only the Created and Deleted
     * states trigger work.
     */
    private fun listenRemoteCamera(
        remoteCamera: RemoteCamera,
        isAddedByToken: Boolean
    ): Job {
        return scope.launch {
            remoteCamera.cameraStateFlow.collect { state ->
                when (state) {
                    ICamera.State.Created -> {
                        // Analytics are sent only for token-added cameras whose shared link is
                        // present; CameraPairedEvent is sent only when the link allows managing.
                        if (isAddedByToken)
                            (remoteCamera.sharedLinkControllerStateFlow.value)
                                ?.linkStateFlow?.value?.let { link ->
                                    val linkConfig =
                                        link.configuration.toSharedLinkConfigurationDto()
                                    analyticsSender.sendEvent(
                                        CameraSharedEvent(
                                            linkConfig.archive,
                                            linkConfig.audio,
                                            linkConfig.canManage
                                        )
                                    )
                                    if (linkConfig.canManage) {
                                        analyticsSender.sendEvent(CameraPairedEvent())
                                    }
                                }
                    }

                    ICamera.State.Deleted -> {
                        // Passing true republishes the repository list after the removal.
                        removeRemoteCamera(remoteCamera, true)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Null sources count as not local.
     */
    private fun isCameraLocal(cameraDto: CameraDto) =
        cameraDto.sources?.contains("cameraphone") == true

    /**
     * The local check runs before the lookup, so a local DTO throws even when the id is already
     * registered. For a known id, the existing camera is returned and the DTO is ignored.
     */
    private fun addRemoteCamera(
        cameraId: String,
        cameraDto: CameraDto,
        isAddedByToken: Boolean,
        updateRemoteCameraRepositoryList: Boolean
    ): RemoteCamera {
        if (isCameraLocal(cameraDto)) {
            throw InvalidCameraTypeException()
        }

        return findCamera(cameraId) ?: RemoteCamera(
            cameraId,
            cameraDto,
            hostFactory,
            nagibPlayerControllerFactory,
            sharedLinkControllerFactory,
            analyticsSender,
            cameraRestClient,
            cameraphoneRestClient,
            appDatabase,
        ).also {
            addRemoteCamera(it, isAddedByToken, updateRemoteCameraRepositoryList)
        }
    }

    /**
     * Throws when the id is already present. The repository and the listening job are created
     * while the lock is held.
     */
    private fun addRemoteCamera(
        camera: RemoteCamera,
        isAddedByToken: Boolean,
        updateRemoteCameraRepositoryList: Boolean
    ) {
        synchronized(camerasMap) {
            if (camerasMap.containsKey(camera.cameraIdStateFlow.value))
                throw Exception("couldn't add existing camera ${camera.cameraIdStateFlow.value}")

            // The map key is the camera's current id value.
            camerasMap[camera.cameraIdStateFlow.value] =
                RemoteCameraItem(
                    camera,
                    createRemoteCameraRepository(camera),
                    listenRemoteCamera(camera, isAddedByToken)
                )

            // Bulk callers pass false and publish the list once, when they finish.
            if (updateRemoteCameraRepositoryList)
                _remoteCameraRepositoryListStateFlow.value = camerasMap.values.map { it.cameraRepository }
        }
    }

    internal fun removeRemoteCamera(
        camera: RemoteCamera,
        updateRemoteCameraRepositoryList: Boolean
    ) {
        // Deselecting before removal keeps the selection flows from pointing at a camera that is
        // about to be cleared.
        if (selectedCameraStateFlow.value == camera) {
            selectCameraItem(null)
        }

        synchronized(camerasMap) {
            // For an unknown id, remove returns null and nothing is cleared.
            camerasMap.remove(camera.cameraIdStateFlow.value)?.also { it.clear() }

            if (updateRemoteCameraRepositoryList)
                _remoteCameraRepositoryListStateFlow.value = camerasMap.values.map { it.cameraRepository }
        }
    }

    private fun findCameraItem(id: String) = camerasMap[id]

    fun findCamera(id: String) = findCameraItem(id)?.camera


    private fun selectCameraItem(cameraItem: RemoteCameraItem?) {
        selectedCameraStateFlow.value = cameraItem?.camera

        _selectedCameraRepositoryStateFlow.value = cameraItem?.cameraRepository

        // With a null item, monitorRepository keeps its previous value, so
        // getCurrentMonitorRepository still returns the last monitor.
        if (cameraItem != null) {
            monitorRepository = CurrentMonitorRepository(
                cameraItem.cameraRepository,
                exportRepository,
                analyticsSender,
                analyticsStreamSettingsCollector
            )
        }
    }

    /**
     * Selecting the id that is already selected does nothing. An id that is not registered looks
     * up null, which clears the selection: selecting "b" when only "a" exists sets both selection
     * flows to null.
     */
    fun selectCamera(cameraId: String) {
        tempLastCameraSelectedId = cameraId
        if (selectedCameraStateFlow.value?.cameraIdStateFlow?.value != cameraId)
            selectCameraItem(cameraId?.let { findCameraItem(it) })
    }

    fun getSelectedCameraRepository(): RemoteCameraRepository? {
        return _selectedCameraRepositoryStateFlow.value
    }

    /**
     * Throws IllegalStateException until a camera has been selected at least once.
     */
    fun getCurrentMonitorRepository() =
        monitorRepository
            ?: error("No cameras selected (tried to select id==${tempLastCameraSelectedId}, current selected state == ${selectedCameraStateFlow.value?.cameraIdStateFlow?.value}")

    /**
     * Each item is cleared, which cancels its listening job, before the map is emptied. Cancelling
     * the scope also stops the web socket collector started in init.
     */
    fun clear() {
        synchronized(camerasMap) {
            camerasMap.forEach { it.value.clear() }
            camerasMap.clear()
        }

        selectedCameraStateFlow.value = null
        _selectedCameraRepositoryStateFlow.value = null
        _remoteCameraRepositoryListStateFlow.value = emptyList()

        scope.cancel()
    }

    internal fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE("CameraphoneController", throwable.localizedMessage, throwable)
    }

    /**
     * Diffs the server list against the map. For example, map {a,b} and server {b,c}: a is cleared
     * and removed, b is taken out of camsDtoList, and only c is left to add. The list is published
     * once, and the local database sync runs asynchronously afterwards.
     */
    suspend fun updateRemoteCameraList() {
        val camsDtoList = cameraRestClient.getCameras()
            .values
            .toMutableList()

        // Drop items that are no longer on the server; what is left in camsDtoList is new
        synchronized(camerasMap) { with(camerasMap.iterator()) {
            while (hasNext()) {
                val item = next()

                val index = camsDtoList.indexOfFirst { it.id == item.key }
                if (index < 0) {
                    item.value.clear()
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the walk.
                    remove()
                } else {
                    camsDtoList.removeAt(index)
                }
            }
        } }

        // Local cameras are filtered out here as well, so the InvalidCameraTypeException catch
        // only records the exception and does not stop the loop.
        camsDtoList
            .filter { !isCameraLocal(it) }
            .forEach {
                try {
                    addRemoteCamera(it.id!!, it, false, false)
                } catch (e: InvalidCameraTypeException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        _remoteCameraRepositoryListStateFlow.value =
            synchronized(camerasMap) { camerasMap.values.map { it.cameraRepository } }

        // The live map is passed rather than a copy; the launched coroutine takes the map's lock
        // for each read.
        actualizeLocalCamerasList(camerasMap)
    }

    private fun actualizeLocalCamerasList(
        camDtoMap: HashMap<String, RemoteCameraItem>
    ) {
        // Stored cameras missing from the map (key true) are deleted from locations. The remaining
        // ones (key false) are used to order the newly added entities.
        scope.launch {
            val dao = appDatabase.cameraDao()

            val camerasLocal = dao.getAll()

            val groups = synchronized(camDtoMap) { camerasLocal.groupBy { camDtoMap[it.id] == null } }

            locationsRepository.deleteCameras(groups[true]?.map { it.id } ?: emptyList())
            locationsRepository.updateCameras(synchronized(camDtoMap) { getNewCameraEntities(groups[false] ?: emptyList(), camDtoMap) })
        }
    }

    /**
     * Returns entities for the cameras of camDtoMap that are not in cameraEntities,
     * ordered after the existing ones
     */
    private fun getNewCameraEntities(
        cameraEntities: List<io.evsavan.zalravio.locations.data.model.CameraEntity>,
        camDtoMap: HashMap<String, RemoteCameraItem>
    ): List<CameraEntity> {
        // Keys of the map that match no existing entity id.
        val newCamerasIds = camDtoMap.filterKeys {
            it !in cameraEntities.toSet().map { e -> e.id }
        }

        // Numbering continues after the highest existing order, or starts at 1 when there are no
        // entities. For example, existing orders 1 and 3 plus new cameras c and d give c=4 and
        // d=5.
        var lastOrder = cameraEntities.maxOfOrNull { it.order } ?: 0
        return newCamerasIds.map { CameraEntity(id = it.key, order = ++lastOrder) }
    }

    /**
     * Known ids come from the map, or from the server when the map is empty. Link ids already
     * known are dropped: a link with [a,b,c] and known {a} adds b and c, each flagged as
     * token-added, and each add republishes the list. A camera that cannot be fetched throws, and
     * any cameras added before it stay registered.
     */
    suspend fun addRemoteCamerasByToken(token: String): CameraLinkingResult {
        val currentCamsIds =
            if (camerasMap.isNotEmpty())
                synchronized(camerasMap) { camerasMap.keys.toSet() }
            else
                cameraRestClient.getCameras().values
                    .filter { !isCameraLocal(it) }
                    .mapNotNull { it.id }
                    .toSet()

        val linkingData = cameraRestClient.linkCameras(token)
            ?: return CameraLinkingResult.Failure

        // The analytics id is updated even if cameraIds turns out to be null.
        linkingData.analyticsId?.let { analyticsSender.updateAnalyticsIdAfterPairing(it) }

        val idsFromLink = linkingData.cameraIds
            ?: return CameraLinkingResult.Failure

        val newCamerasIds =
            idsFromLink
                .minus(currentCamsIds)

        newCamerasIds.forEach { id ->
            addRemoteCamera(
                id,
                cameraRestClient.getCamera(id) ?: throw Exception("camera $id not found"),
                true,
                true
            )
        }

        return if (newCamerasIds.isEmpty()) {
            CameraLinkingResult.AllCamerasWasLinkedAlready(idsFromLink)
        } else {
            CameraLinkingResult.NewCamerasLinked(newCamerasIds)
        }
    }

    /**
     * Throws IllegalStateException when the server returns no camera. An id that is already
     * registered returns the existing camera.
     */
    suspend fun addRemoteCamera(cameraId: String): RemoteCamera {
        val camera = cameraRestClient.getCamera(cameraId) ?: error("camera $cameraId is not found")
        return addRemoteCamera(cameraId, camera, false, true)
    }

    fun deleteCameraById(cameraId: String) {
        // The map entry is removed by listenRemoteCamera only if the camera's state later becomes
        // Deleted.
        findCamera(cameraId)?.delete(true)
    }

    /**
     * Any exception from the server call is returned in the Result. Local cameras are deleted,
     * with false, only on success.
     */
    suspend fun deleteCamerasByIds(cameraIds: List<String>) = kotlin.runCatching {
        cameraphoneRestClient.deleteCamerasByIds(cameraIds)
    }.onSuccess {
        cameraIds.forEach { id ->
            findCamera(id)?.delete(false)
        }
    }

    private fun createRemoteCameraRepository(remoteCamera: RemoteCamera): RemoteCameraRepository =
        RemoteCameraRepository(remoteCamera, analyticsSender, appDatabase.cameraDao())

    /**
     * Applies only to exceptions not caught inside coroutines launched in scope.
     */
    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, ex: Throwable ->
        FirebaseCrashlytics.getInstance().recordException(ex)
        logE(TAG, ex.localizedMessage, ex)
    }
}
