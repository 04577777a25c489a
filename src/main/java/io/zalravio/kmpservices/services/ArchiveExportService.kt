/*
 * Keeps one list of archive video exports: ones created on a server and fetched through a gateway,
 * and direct ones created on the device from a video URL and kept in an exports.json file. Server
 * and local lists sit in two state flows, which are merged into one list and then grouped by day
 * for `days`. Every item shares a status flow, registered by id in statusFlows, which refresh,
 * download, cancel and removal code writes to without rebuilding the lists. Downloads run as jobs
 * kept in downloadJobs and write to a temporary file that is renamed to `<id>.mp4` on success. A
 * polling loop refetches while anything is preparing, and an observer started in init writes every
 * local list change back to the file.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IArchiveExportGateway
import io.zalravio.kmpdomain.gateways.IDownloadingGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.value
import io.zalravio.kmpdomain.models.takeLoaded
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem
import io.zalravio.kmpdomain.models.archive.ArchiveExportLocalItem
import io.zalravio.kmpdomain.models.archive.ArchiveExportStatus
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import io.zalravio.kmpdomain.services.IArchiveExportService
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Clock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// The companion's tag-first overloads make Logger.d(tag = ...) ambiguous; calls go to the base Logger.
private val Logger: co.touchlab.kermit.Logger = co.touchlab.kermit.Logger.Companion

internal class ArchiveExportService : IArchiveExportService, KoinComponent {
    private val archiveExportGateway: IArchiveExportGateway by inject()
    private val downloadingGateway: IDownloadingGateway by inject()
    /**
     * SupervisorJob keeps one failing child, such as a refresh or a download, from cancelling the
     * scope and its other jobs; the IO dispatcher suits the file and network work done here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Stays Loading until update() or a cloud export runs a fetch, because init only reads the
     * local file.
     */
    private val serverItems = MutableStateFlow<LoadingState<List<ArchiveExportUniversalItem>, HttpException>>(LoadingState.Loading)
    /**
     * Starts as an empty loaded list so merging has a usable local side before loadLocalItems
     * replaces it.
     */
    private val localItems = MutableStateFlow<LoadingState<List<ArchiveExportUniversalItem>, HttpException>>(LoadingState.Loaded(emptyList()))

    /**
     * Started eagerly so that items.value stays current for findItem even when nobody collects
     * days.
     */
    private val items: StateFlow<LoadingState<List<ArchiveExportUniversalItem>, HttpException>> =
        combine(serverItems, localItems) { s, l -> mergeArchiveExportStates(s, l) }
            .stateIn(scope, SharingStarted.Eagerly, LoadingState.Loading)

    /**
     * Each flow here is the same object held by its item's status, so writing a value changes
     * item.status for every collector.
     */
    private val statusFlows = mutableMapOf<String, MutableStateFlow<ArchiveExportUniversalItem.Status>>()
    /**
     * The presence of a key alone makes mapCompletedStatus report Downloading, whatever the file
     * system holds.
     */
    private val downloadJobs = mutableMapOf<String, Job>()
    /**
     * Holds at most one running polling loop; startPreparingPollingIfNeeded checks isActive before
     * it launches another.
     */
    private var preparingPollingJob: Job? = null
    /** Автозагрузка только пока есть активные подписки на [days]. */
    private var shouldAutoStartArchiveDownload = false

    /**
     * Each Loaded list is regrouped on every change, and Loading and Failed pass through with the
     * same error; the auto-download flag is set when a collection starts and cleared when one
     * ends.
     */
    override val days: Flow<LoadingState<List<ArchiveExportDay>, HttpException>> =
        items
            .map { state ->
                when (state) {
                    is LoadingState.Loading -> LoadingState.Loading
                    is LoadingState.Loaded -> LoadingState.Loaded(groupItemsByDay(state.value))
                    is LoadingState.Failed -> LoadingState.Failed(state.error)
                }
            }
            .onStart { shouldAutoStartArchiveDownload = true }
            .onCompletion { shouldAutoStartArchiveDownload = false }

    /**
     * The same directory holds the video files, the partial downloads and the JPEG previews, all
     * named by export id.
     */
    private val exportsJsonPath: String = NativeFileManager.archiveExportsDirectory + "/exports.json"
    /**
     * encodeDefaults writes fields that still hold their default values, and ignoreUnknownKeys
     * lets entries with extra fields decode instead of failing.
     */
    private val localExportsJson: Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }
    private val serializer: KSerializer<List<ArchiveExportLocalItem>> =
        ListSerializer(ArchiveExportLocalItem.serializer())

    /**
     * The file is read before the observer starts, so the observer's writes begin from the list
     * just read and not from the initial empty list.
     */
    init {
        loadLocalItems()
        configureLocalItemsObserver()
    }

    /**
     * The server state decides the result, and the local state only fills in. For example, server
     * Loading gives Loading even with local items; server Failed with local Loaded of 2 items
     * gives those 2 items; server Failed with local Failed or Loading gives the server error.
     */
    private fun mergeArchiveExportStates(
        serverState: LoadingState<List<ArchiveExportUniversalItem>, HttpException>,
        localState: LoadingState<List<ArchiveExportUniversalItem>, HttpException>,
    ): LoadingState<List<ArchiveExportUniversalItem>, HttpException> = when (serverState) {
        is LoadingState.Loading -> LoadingState.Loading
        is LoadingState.Failed -> when (localState) {
            is LoadingState.Loaded -> LoadingState.Loaded(localState.value)
            is LoadingState.Failed -> LoadingState.Failed(serverState.error)
            is LoadingState.Loading -> LoadingState.Failed(serverState.error)
        }
        is LoadingState.Loaded -> {
            // A local side that is not Loaded counts as empty, so a fetched server list still
            // shows.
            val localList = if (localState is LoadingState.Loaded) localState.value else emptyList()
            LoadingState.Loaded(mergeArchiveExportLists(serverState.value, localList))
        }
    }

    /** Локальные записи добавляются в конец, если такого id нет среди серверных. */
    private fun mergeArchiveExportLists(
        serverList: List<ArchiveExportUniversalItem>,
        localList: List<ArchiveExportUniversalItem>,
    ): List<ArchiveExportUniversalItem> {
        // For example, server [a, b] and local [b, c] give [a, b, c], and the server's b is the
        // one kept.
        val serverIds = serverList.map { it.id }.toSet()
        return serverList + localList.filter { it.id !in serverIds }
    }

    /**
     * The merged snapshot is searched first, then each raw list. An item is therefore found when
     * the server side is Loading, which hides local items from the merge, and also right after a
     * write, before the combine has produced a new value.
     */
    private fun findItem(exportId: String): ArchiveExportUniversalItem? {
        items.value.value?.firstOrNull { it.id == exportId }?.let { return it }
        (serverItems.value as? LoadingState.Loaded)?.value?.firstOrNull { it.id == exportId }?.let { return it }
        (localItems.value as? LoadingState.Loaded)?.value?.firstOrNull { it.id == exportId }?.let { return it }
        return null
    }

    /**
     * Days are ordered newest first, and the items inside a day are ordered by createDate, newest
     * first.
     */
    private fun groupItemsByDay(list: List<ArchiveExportUniversalItem>): List<ArchiveExportDay> =
        list.groupBy { it.getDayStartInstant() }.toList()
            .sortedByDescending { it.first }
            .map { ArchiveExportDay(it.first, it.second.sortedByDescending { i -> i.createDate }) }

    override fun createExport(request: CreateArchiveExportRequest): Flow<LoadingState<Unit, HttpException>> = when (request) {
        is CreateArchiveExportRequest.Cloud -> createCloudExport(request)
        is CreateArchiveExportRequest.Direct -> createDirectExport(request)
    }

    /**
     * A Loaded result triggers update(), so the list is fetched again once the server accepts the
     * export; this happens on every collection of the returned flow.
     */
    private fun createCloudExport(request: CreateArchiveExportRequest.Cloud): Flow<LoadingState<Unit, HttpException>> =
        archiveExportGateway.createArchiveExport(request).map { state ->
            when (state) {
                is LoadingState.Loading -> LoadingState.Loading
                is LoadingState.Loaded -> {
                    update()
                    LoadingState.Loaded(Unit)
                }
                is LoadingState.Failed -> LoadingState.Failed(state.error)
            }
        }

    /**
     * The flow is cold: each collection creates another local item with a new random id.
     */
    private fun createDirectExport(request: CreateArchiveExportRequest.Direct): Flow<LoadingState<Unit, HttpException>> =
        flow {
            emit(LoadingState.Loading)

            // A blank URL is refused before anything is stored or downloaded.
            if (request.videoUrl.isBlank()) {
                emit(LoadingState.Failed(HttpException.badRequest))
                return@flow
            }

            // For example, start 10:00:00 and end 10:05:30 give durationSeconds 330; reversed
            // dates would give -330, coerced to 0.
            val local = ArchiveExportLocalItem(
                id = kotlin.uuid.Uuid.random().toString(),
                cameraId = request.cameraId,
                cameraName = request.cameraName,
                startDate = request.startDate,
                endDate = request.endDate,
                durationSeconds = (request.endDate - request.startDate).inWholeSeconds.coerceAtLeast(0),
                videoUrl = request.videoUrl,
                createDate = Clock.System.now(),
            )
            // This registers the item's status flow; a new id has no file and no job, so the
            // status is Completed with the request URL.
            val universal = makeUniversalFromLocal(local)
            val current = localItems.value
            val currentItems = if (current is LoadingState.Loaded) current.value else emptyList()
            // Prepending keeps the newest item first, and this write makes the observer save
            // exports.json.
            localItems.value = LoadingState.Loaded(listOf(universal) + currentItems)
            // findItem reaches the new item through localItems even before the merged flow has
            // caught up.
            startDownloading(local.id)
            emit(LoadingState.Loaded(Unit))
        }

    /**
     * Each call starts another collection of the gateway flow; calls are not merged or
     * deduplicated.
     */
    override fun update() {
        updateServerItems()
    }

    private fun updateServerItems() {
        // Each emission of the gateway flow is handled in order inside the service scope.
        archiveExportGateway.getArchiveExports()
            .onEach { state ->
                val current = serverItems.value
                // Уже загруженный список не сбрасывается повторной загрузкой или ошибкой
                if (current is LoadingState.Loaded &&
                    (state is LoadingState.Loading || state is LoadingState.Failed)
                ) {
                    // For example, a refresh that emits Loading and then Failed after an earlier
                    // Loaded leaves the old list on screen; only Loaded replaces it.
                    return@onEach
                }
                when (state) {
                    is LoadingState.Loading -> serverItems.value = LoadingState.Loading
                    is LoadingState.Failed -> serverItems.value = state
                    is LoadingState.Loaded -> applyServerItems(state.value, (current as? LoadingState.Loaded)?.value)
                        .also { completedId ->
                            startPreparingPollingIfNeeded()
                            // Polling is started or stopped on every loaded fetch, and an
                            // auto-download is tried only when some item has just completed.
                            completedId?.let(::tryAutoStartDownloadForCompletedItems)
                        }
                }
            }
            .launchIn(scope)
    }

    /**
     * Rebuilds serverItems from the fetched list and returns the id of the last item, in list
     * order, that became Completed. Items missing from the fetch are dropped, and so are items
     * whose server status maps to null.
     */
    private fun applyServerItems(
        fetchedFromServer: List<ArchiveExportItem>,
        currentList: List<ArchiveExportUniversalItem>?,
    ): String? {
        var latestCompletedId: String? = null
        val newItems = fetchedFromServer.mapNotNull { new ->
            val existing = currentList?.find { it.id == new.id }
            if (existing != null) {
                // A null status here drops the existing item as well, for example a Deleted export
                // with no local file.
                val serverExport = mapServerStatus(new) ?: return@mapNotNull null
                // The old status is read before the shared flow is overwritten below, so the
                // Preparing to Completed change can still be seen.
                val oldStatus = existing.status.value
                // While a download job for this id exists, the mapped status is Downloading(0f),
                // and the next progress callback replaces it.
                statusFlows[new.id]?.value = serverExport
                if (oldStatus is ArchiveExportUniversalItem.Status.Preparing &&
                    serverExport is ArchiveExportUniversalItem.Status.Completed
                ) {
                    // If several items complete in one fetch, only the last one's id survives.
                    latestCompletedId = new.id
                }
                // copy keeps the existing status flow and every field not listed, and the listed
                // fields take the server's values.
                existing.copy(
                    cameraId = new.cameraId,
                    cameraName = new.cameraName,
                    startDate = new.startDate,
                    endDate = new.endDate,
                    durationSeconds = new.durationSeconds,
                    videoUrl = new.videoUrl,
                    previewUrl = new.previewUrl,
                    sizeBytes = new.sizeBytes,
                    createDate = new.createDate,
                    isLocal = new.isLocal,
                )
            } else {
                // A new item gets a new status flow, which replaces any earlier flow stored under
                // its id.
                val item = makeUniversalFromServer(new) ?: return@mapNotNull null
                // An item that arrives already Completed counts too; one that arrives Downloaded,
                // because its file exists, does not.
                if (item.status.value is ArchiveExportUniversalItem.Status.Completed) {
                    latestCompletedId = new.id
                }
                item
            }
        }
        // The whole list is replaced in one write, so collectors never see a half-applied fetch.
        serverItems.value = LoadingState.Loaded(newItems)

        return latestCompletedId
    }

    /**
     * Merges the two source flows directly instead of reading items, so the result already
     * reflects the write that applyServerItems just made.
     */
    private fun hasPreparingItems(): Boolean =
        (mergeArchiveExportStates(serverItems.value, localItems.value) as? LoadingState.Loaded)?.value?.any {
            it.status.value is ArchiveExportUniversalItem.Status.Preparing
        } == true

    private companion object {
        const val LEGACY_DOWNLOADS_MIGRATION_TAG = "LegacyDownloadsMigration"
    }

    /**
     * A missing file, a read error or an empty file each leaves an empty loaded list rather than a
     * failure state.
     */
    private fun loadLocalItems() {
        val emptyState: LoadingState<List<ArchiveExportUniversalItem>, HttpException> =
            LoadingState.Loaded(emptyList())
        if (!NativeFileManager.fileExists(exportsJsonPath)) {
            localItems.value = emptyState
            return
        }
        val bytes = try {
            NativeFileManager.readDataFromFile(exportsJsonPath)
        } catch (_: Exception) {
            localItems.value = emptyState
            return
        }
        if (bytes.isEmpty()) {
            localItems.value = emptyState
            return
        }
        val decoded = try {
            // The bytes are decoded as UTF-8 before JSON parsing.
            val json = bytes.decodeToString()
            localExportsJson.decodeFromString(serializer, json)
        } catch (_: Exception) {
            // The undecodable file is kept aside so the empty list written back does not replace it.
            runCatching { NativeFileManager.renameFile(exportsJsonPath, "$exportsJsonPath.unreadable") }
            localItems.value = emptyState
            return
        }
        // Status, preview and size for each item are worked out again from the files on disk and
        // from running jobs.
        localItems.value = LoadingState.Loaded(decoded.map { makeUniversalFromLocal(it) })
    }

    /**
     * Only the fields kept by toArchiveExportLocalItem reach the file, so status, preview and size
     * changes alone are written again as the same content.
     */
    private fun configureLocalItemsObserver() {
        localItems.takeLoaded()
            .map { list -> list.map { it.toArchiveExportLocalItem() } }
            .onEach { localItems -> saveLocalItems(localItems) }
            .launchIn(scope)
    }

    /**
     * Size, preview URL and status are left out because makeUniversalFromLocal works them out from
     * the disk when the file is loaded.
     */
    private fun ArchiveExportUniversalItem.toArchiveExportLocalItem(): ArchiveExportLocalItem =
        ArchiveExportLocalItem(
            id = id,
            cameraId = cameraId,
            cameraName = cameraName,
            startDate = startDate,
            endDate = endDate,
            durationSeconds = durationSeconds,
            videoUrl = videoUrl,
            createDate = createDate,
        )

    /**
     * The whole file is rewritten on every call.
     */
    private fun saveLocalItems(list: List<ArchiveExportLocalItem>) {
        val json = encodeLocalExportsJson(list)
        NativeFileManager.saveDataToFile(exportsJsonPath, json.encodeToByteArray())
    }

    private fun encodeLocalExportsJson(list: List<ArchiveExportLocalItem>): String =
        localExportsJson.encodeToString(serializer, list)

    /**
     * When nothing is preparing, any running loop is cancelled and cleared; otherwise a second
     * loop is never started beside an active one.
     */
    private fun startPreparingPollingIfNeeded() {
        if (!hasPreparingItems()) {
            preparingPollingJob?.cancel()
            preparingPollingJob = null
            return
        }
        if (preparingPollingJob?.isActive == true) return
        preparingPollingJob = scope.launch {
            // The check runs both before and after the delay, so a loop whose items stopped
            // preparing while it slept does not fetch again.
            while (true) {
                if (!hasPreparingItems()) {
                    preparingPollingJob = null
                    return@launch
                }
                // The loop waits 2000 ms between server fetches.
                delay(2000)
                if (!hasPreparingItems()) {
                    preparingPollingJob = null
                    return@launch
                }
                try {
                    // Collection stops at the first emission that is not Loading, so each round
                    // makes one request.
                    val state = archiveExportGateway.getArchiveExports()
                        .filter { it !is LoadingState.Loading }
                        .first()
                    // A Failed result is ignored, and the next round tries again.
                    if (state is LoadingState.Loaded) {
                        val latestCompletedId =
                            applyServerItems(state.value, (serverItems.value as? LoadingState.Loaded)?.value)
                        latestCompletedId?.let(::tryAutoStartDownloadForCompletedItems)
                    }
                } catch (_: Exception) {
                    // polling is best-effort
                }
            }
        }
    }

    /**
     * Starts a download only while days is collected, the item exists, and it was created at most
     * 60 s ago. For example, created at 12:00:00 and checked at 12:00:45 is 45 s and proceeds,
     * while at 12:01:05 it is 65 s and is skipped.
     */
    private fun tryAutoStartDownloadForCompletedItems(exportId: String) {
        if (!shouldAutoStartArchiveDownload) return
        val item = findItem(exportId) ?: return
        if (Clock.System.now() - item.createDate > 60.toDuration(DurationUnit.SECONDS)) return
        val status = item.status.value
        // A Downloaded or Downloading status, or a blank URL, leaves the item alone.
        if (status is ArchiveExportUniversalItem.Status.Completed && status.videoUrl.isNotBlank()) {
            startDownloading(exportId)
        }
    }

    /**
     * Returns null, without registering a status flow, when the server status maps to no item
     * status.
     */
    private fun makeUniversalFromServer(exportItem: ArchiveExportItem): ArchiveExportUniversalItem? {
        val serverExport = mapServerStatus(exportItem) ?: return null
        val statusFlow = MutableStateFlow(serverExport)
        statusFlows[exportItem.id] = statusFlow
        return ArchiveExportUniversalItem(exportItem, statusFlow)
    }

    /**
     * The preview URI is set only when the JPEG exists, the size is 0 when the video file is
     * missing, and the status comes from mapCompletedStatus.
     */
    private fun makeUniversalFromLocal(local: ArchiveExportLocalItem): ArchiveExportUniversalItem {
        val previewAbsolutePath = previewJpegPath(local.id)
        val previewUrl = if (NativeFileManager.fileExists(previewAbsolutePath)) {
            NativeVideoThumbnailManager.filePathToFileUri(previewAbsolutePath)
        } else {
            null
        }

        val sizeBytes = NativeFileManager.fileSizeBytes(path(local.id).finalPath) ?: 0L
        val statusFlow = MutableStateFlow<ArchiveExportUniversalItem.Status>(
            mapCompletedStatus(local.id, local.videoUrl),
        )
        statusFlows[local.id] = statusFlow
        return ArchiveExportUniversalItem(local, sizeBytes, previewUrl, statusFlow)
    }

    /** Переводит серверный статус в статус элемента; null — элемент в список не попадает. */
    private fun mapServerStatus(exportItem: ArchiveExportItem): ArchiveExportUniversalItem.Status? = when (exportItem.status) {
        // Both Failed and UNKNOWN become an Error with the fixed message "?".
        ArchiveExportStatus.InProgress -> ArchiveExportUniversalItem.Status.Preparing
        ArchiveExportStatus.Failed, ArchiveExportStatus.UNKNOWN -> ArchiveExportUniversalItem.Status.Error("?")
        // A Deleted export is kept only as Downloaded, that is, while its local file exists;
        // otherwise the cast gives null and the item is dropped.
        ArchiveExportStatus.Deleted -> mapCompletedStatus(exportItem.id, exportItem.videoUrl) as? ArchiveExportUniversalItem.Status.Downloaded
        ArchiveExportStatus.Completed -> mapCompletedStatus(exportItem.id, exportItem.videoUrl)
    }

    /**
     * Учёт только по каноническому файлу и [downloadJobs] — без флагов с сервера/кэша в моделях.
     */
    private fun mapCompletedStatus(exportId: String, videoUrl: String?): ArchiveExportUniversalItem.Status {
        // A running job takes precedence over the file check, so a partly downloaded export never
        // shows as Downloaded.
        if (downloadJobs.containsKey(exportId)) {
            return ArchiveExportUniversalItem.Status.Downloading(0.0f)
        }
        val url = videoUrl.orEmpty()
        // This is the same file as path(exportId).finalPath.
        val finalCanonicalPath = "${NativeFileManager.archiveExportsDirectory}/$exportId.mp4"
        return if (NativeFileManager.fileExists(finalCanonicalPath)) {
            // A null videoUrl becomes an empty string in both Downloaded and Completed.
            ArchiveExportUniversalItem.Status.Downloaded(url, finalCanonicalPath)
        } else {
            ArchiveExportUniversalItem.Status.Completed(url)
        }
    }

    /**
     * Creates a new cloud export with the same camera and time range, then deletes the old one
     * only after creation returns Loaded. A failed creation is passed on, and the old export
     * stays.
     */
    override fun recreate(exportId: String): Flow<LoadingState<Unit, HttpException>> {
        val item = findItem(exportId) ?: return flowOf(LoadingState.Failed(HttpException(404, null)))
        return createExport(CreateArchiveExportRequest.Cloud(item.cameraId, item.startDate, item.endDate)).flatMapConcat { state ->
            when (state) {
                is LoadingState.Loading -> flowOf(LoadingState.Loading)
                is LoadingState.Loaded -> deleteArchiveExport(exportId)
                is LoadingState.Failed -> flowOf(state)
            }
        }
    }

    /**
     * Pairs the temporary file that a download writes into with the final file it is renamed to.
     */
    private data class Path(val downloadingPath: String, val finalPath: String)

    private fun path(exportId: String): Path {
        val directory = NativeFileManager.archiveExportsDirectory
        /**
         * For example, id abc gives `<dir>/abc.mp4.downloading` and `<dir>/abc.mp4`.
         */
        return Path("$directory/$exportId.mp4.downloading", "$directory/$exportId.mp4")
    }

    private fun previewJpegPath(exportId: String): String =
        "${NativeFileManager.archiveExportsDirectory}/$exportId.jpg"

    /**
     * A Completed status supplies the URL; otherwise the item's own videoUrl is used. A missing
     * item or a blank URL returns without doing anything.
     */
    override fun startDownloading(exportId: String) {
        val item = findItem(exportId) ?: return
        val effectiveUrl = when (val status = item.status.value) {
            is ArchiveExportUniversalItem.Status.Completed -> status.videoUrl
            else -> item.videoUrl
        }
        if (effectiveUrl.isNullOrBlank()) return

        val path = path(exportId)
        // isLocal is read now, because the item may change or be removed while the job runs.
        val isLocalExport = item.isLocal

        // Any earlier job for this id is cancelled, then the earlier file, preview and status are
        // cleared before the new job starts.
        val previousJob = downloadJobs.remove(exportId)
        previousJob?.cancel()
        // The previous files and preview are deleted, and the status set back to Completed, before
        // the new job is launched.
        removeDownloading(exportId)
        // The job starts lazily so that it can be put in downloadJobs before any of its code runs.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                // Waiting for the cancelled job lets its cleanup finish before this job deletes
                // and rewrites the same temporary file.
                previousJob?.join()
                updateItemStatus(exportId) { ArchiveExportUniversalItem.Status.Downloading(0f) }
                // Any partial file left from an earlier attempt is deleted first, so the download
                // starts from an empty file.
                NativeFileManager.deleteFile(path.downloadingPath)
                downloadingGateway.downloadToFile(effectiveUrl, path.downloadingPath) { progress ->
                    updateItemStatus(exportId) { ArchiveExportUniversalItem.Status.Downloading(progress) }
                }.fold(
                    onSuccess = {
                        NativeFileManager.renameFile(path.downloadingPath, path.finalPath)

                        var previewUrlFromLocal: String? = null
                        var finalSizeBytes = 0L
                        if (isLocalExport) {
                            // Only local exports get a preview frame and a measured size here;
                            // server items take those from the server.
                            val previewJpegPath = previewJpegPath(exportId)
                            previewUrlFromLocal = if (
                                NativeVideoThumbnailManager.extractFirstFrameToJpeg(path.finalPath, previewJpegPath)
                            ) {
                                NativeVideoThumbnailManager.filePathToFileUri(previewJpegPath)
                            } else {
                                null
                            }
                            finalSizeBytes = NativeFileManager.fileSizeBytes(path.finalPath) ?: 0L

                            // Clearing videoUrl leaves the local file as the only source, and
                            // because localItems changes, the observer writes the new entry to
                            // exports.json.
                            updateArchiveExportItem(exportId) { old ->
                                old.copy(
                                    videoUrl = null,
                                    previewUrl = previewUrlFromLocal ?: old.previewUrl,
                                    sizeBytes = finalSizeBytes,
                                )
                            }
                        }
                        updateItemStatus(exportId) {
                            // Local exports keep no URL once they are downloaded; server exports
                            // keep the URL they were downloaded from.
                            ArchiveExportUniversalItem.Status.Downloaded(
                                if (isLocalExport) null else effectiveUrl,
                                path.finalPath,
                            )
                        }
                    },
                    onFailure = { exception ->
                        NativeFileManager.deleteFile(path.downloadingPath)
                        if (exception !is CancellationException) {
                            // The temporary file is deleted on every failure, but a cancellation
                            // is not reported as an error, leaving the status as cancel or
                            // removeDownloading set it.
                            updateItemStatus(exportId) { ArchiveExportUniversalItem.Status.Error(exception.message) }
                        }
                    },
                )
            } finally {
                // The identity check keeps a job that has been replaced from removing the entry of
                // the newer job for the same id.
                if (downloadJobs[exportId] === coroutineContext[Job]) downloadJobs.remove(exportId)
            }
        }
        // The job is registered before it starts. Its finally block removes this key only while
        // it still maps to this job.
        downloadJobs[exportId] = job
        job.start()
    }

    /**
     * The status goes back to Completed with the Completed URL or the item URL, or an empty string
     * when neither exists.
     */
    override fun cancel(exportId: String) {
        val item = findItem(exportId) ?: return
        val restoredUrl = when (val status = item.status.value) {
            is ArchiveExportUniversalItem.Status.Completed -> status.videoUrl
            else -> item.videoUrl
        } ?: ""

        // The key is removed before cancelling, so the job's finally block finds no entry of its
        // own to remove.
        downloadJobs.remove(exportId)?.cancel()
        updateItemStatus(exportId) { ArchiveExportUniversalItem.Status.Completed(restoredUrl) }
    }

    /**
     * Nothing happens when the id has no status flow, for example after deletion.
     */
    private fun updateItemStatus(exportId: String, statusProvider: () -> ArchiveExportUniversalItem.Status) {
        statusFlows[exportId]?.value = statusProvider()
    }

    /**
     * Whichever lists hold the id are rewritten; a change to localItems is also saved to
     * exports.json by the observer.
     */
    private fun updateArchiveExportItem(
        exportId: String,
        transform: (ArchiveExportUniversalItem) -> ArchiveExportUniversalItem,
    ) {
        val current = (serverItems.value as? LoadingState.Loaded)?.value
        if (current != null && current.any { it.id == exportId }) {
            serverItems.value =
                LoadingState.Loaded(current.map { item -> if (item.id == exportId) transform(item) else item })
        }
        val localCurrent = (localItems.value as? LoadingState.Loaded)?.value
        if (localCurrent != null && localCurrent.any { it.id == exportId }) {
            localItems.value =
                LoadingState.Loaded(
                    localCurrent.map { item -> if (item.id == exportId) transform(item) else item },
                )
        }
    }

    /**
     * Deletes the partial file, the final file and the preview, resets the size and preview of
     * local items, then sets Completed with the best URL left.
     */
    override fun removeDownloading(exportId: String) {
        val item = findItem(exportId) ?: return
        val path = path(exportId)
        if (NativeFileManager.fileExists(path.downloadingPath)) NativeFileManager.deleteFile(path.downloadingPath)
        if (NativeFileManager.fileExists(path.finalPath)) NativeFileManager.deleteFile(path.finalPath)
        deletePreviewJpegIfExists(exportId)

        if (item.isLocal) {
            updateArchiveExportItem(exportId) { old ->
                old.copy(previewUrl = null, sizeBytes = 0L)
            }
        }

        // The URL stored in a Downloaded status is preferred; when neither source has a URL, the
        // status stays as it was.
        val fallbackUrl = when (val status = item.status.value) {
            is ArchiveExportUniversalItem.Status.Downloaded -> status.videoUrl
            else -> item.videoUrl
        }
        if (fallbackUrl != null) {
            updateItemStatus(exportId) { ArchiveExportUniversalItem.Status.Completed(fallbackUrl) }
        }
    }

    private fun deletePreviewJpegIfExists(exportId: String) {
        val jpegPath = previewJpegPath(exportId)
        if (NativeFileManager.fileExists(jpegPath)) {
            NativeFileManager.deleteFile(jpegPath)
        }
    }

    /**
     * Local items are deleted on the device only, and server items through the gateway; an unknown
     * id gives notFound.
     */
    override fun deleteArchiveExport(exportId: String): Flow<LoadingState<Unit, HttpException>> {
        val item = findItem(exportId) ?: return flowOf(LoadingState.Failed(HttpException.notFound))
        return if (item.isLocal) {
            deleteDirectArchiveExport(exportId)
        } else {
            deleteCloudArchiveExport(exportId)
        }
    }

    /**
     * Запись убирается из списка сразу при старте запроса; при ошибке сервера прежний список восстанавливается.
     */
    private fun deleteCloudArchiveExport(exportId: String): Flow<LoadingState<Unit, HttpException>> {
        // These values are shared by every collection of the returned flow, and onStart resets
        // them each time.
        var previousServer: List<ArchiveExportUniversalItem>? = null
        var removedItemFromUi = false
        var restoredAfterFailure = false
        return archiveExportGateway.deleteArchiveExport(exportId)
            .onStart {
                val server = (serverItems.value as? LoadingState.Loaded)?.value
                previousServer = server
                restoredAfterFailure = false
                // The item is hidden at once, before the server answers, and only when it is in
                // the loaded server list.
                if (server != null && server.any { it.id == exportId }) {
                    removedItemFromUi = true
                    serverItems.value = LoadingState.Loaded(server.filter { it.id != exportId })
                }
            }
            .map { state ->
                when (state) {
                    is LoadingState.Loading -> Unit
                    is LoadingState.Loaded -> statusFlows.remove(exportId)
                    is LoadingState.Failed -> {
                        // The snapshot taken in onStart is written back at most once, replacing
                        // any server list written in the meantime.
                        val previous = previousServer
                        if (removedItemFromUi && !restoredAfterFailure && previous != null) {
                            serverItems.value = LoadingState.Loaded(previous)
                            restoredAfterFailure = true
                        }
                    }
                }
                // Every state is passed on unchanged; on success the item's status flow is also
                // dropped.
                state
            }
    }

    /**
     * The item is looked up again inside the flow, because it may have changed between the call
     * and the collection.
     */
    private fun deleteDirectArchiveExport(exportId: String): Flow<LoadingState<Unit, HttpException>> = flow {
        emit(LoadingState.Loading)
        val item = findItem(exportId)
        if (item == null || !item.isLocal) {
            emit(LoadingState.Failed(HttpException.notFound))
            return@flow
        }

        // The job is removed and cancelled first, so removeDownloading does not clash with a
        // running download.
        downloadJobs.remove(exportId)?.cancel()
        removeDownloading(exportId)

        val localCurrent = (localItems.value as? LoadingState.Loaded)?.value
        if (localCurrent != null && localCurrent.any { it.id == exportId }) {
            // Removing the item from localItems makes the observer drop it from exports.json.
            localItems.value = LoadingState.Loaded(localCurrent.filter { it.id != exportId })
        }
        // The status flow is dropped last, after removeDownloading has written to it.
        statusFlows.remove(exportId)

        emit(LoadingState.Loaded(Unit))
    }

    /**
     * Runs in the service scope and returns at once; the caller gets no result.
     */
    override fun migrateLegacyDownloads() {
        Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: enqueue" }
        flow<Unit> {
            Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: flow started" }
            val archiveExportsDir = NativeFileManager.archiveExportsDirectory
            Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: archiveExportsDir=$archiveExportsDir" }
            // The migrator's result is appended as local items.
            val migrated = NativeLegacyDownloadsMigrator.migrate(archiveExportsDir)
            Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: migrator returned count=${migrated.size}" }
            if (migrated.isEmpty()) {
                Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: nothing to merge, done" }
                return@flow
            }
            // Existing entries are read from the file itself, not from localItems.
            val existing = readExistingLocalItems()
            Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: existing exports.json items count=${existing.size}" }
            // Migrated entries are added after the existing ones, and ids are not compared.
            saveLocalItems(existing + migrated)
            // Reloading rebuilds localItems and their statuses from the file just written.
            loadLocalItems()
            Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "migrateLegacyDownloads: saved total=${existing.size + migrated.size}" }
        }.launchIn(scope)
    }

    /**
     * Unlike loadLocalItems, a decode failure here returns an empty list and leaves the file where
     * it is, without renaming it.
     */
    private fun readExistingLocalItems(): List<ArchiveExportLocalItem> {
        if (!NativeFileManager.fileExists(exportsJsonPath)) {
            Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "readExistingLocalItems: exports.json missing, count=0" }
            return emptyList()
        }
        return try {
            val bytes = NativeFileManager.readDataFromFile(exportsJsonPath)
            if (bytes.isEmpty()) {
                Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "readExistingLocalItems: exports.json empty, count=0" }
                emptyList()
            } else {
                val decoded = localExportsJson.decodeFromString(serializer, bytes.decodeToString())
                Logger.d(tag = LEGACY_DOWNLOADS_MIGRATION_TAG) { "readExistingLocalItems: decoded count=${decoded.size}" }
                decoded
            }
        } catch (exception: Exception) {
            // The exception is passed to the logger as well as its message.
            Logger.d(exception, LEGACY_DOWNLOADS_MIGRATION_TAG) { "readExistingLocalItems: decode failed: ${exception.message}" }
            emptyList()
        }
    }
}
