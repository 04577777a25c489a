/*
 * Tracks downloads handed to the system DownloadManager and publishes them as a StateFlow list,
 * polling every 500 ms while any entry is active. Entries live in a ConcurrentHashMap keyed by
 * download id. onDownloadStarted and removeDownload change the map and restart the polling job.
 * Each poll rebuilds the queried entries from the DownloadManager cursor, republishes them and
 * writes the whole map as JSON to a cache file. On creation the saved file is read back on the IO
 * dispatcher and polling restarts, so restored entries get refreshed.
 */
package io.evsavan.zalravio.monitor.domain

import android.app.DownloadManager
import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.monitor.domain.model.DownloadingStatus
import io.evsavan.zalravio.monitor.domain.model.DownloadingStatusType
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class DownloadStatusManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Backing flow. Every assignment is a fresh list copied from currentDownloadsMap or an empty
     * list, never an in-place change, so collectors see each update as a new value.
     */
    private val _currentDownloads: MutableStateFlow<List<DownloadingStatus>> =
        MutableStateFlow(emptyList())
    val currentDownloads: StateFlow<List<DownloadingStatus>> = _currentDownloads.asStateFlow()
    /**
     * Holds the polling coroutine; startChecker cancels it before launching a replacement.
     */
    private var checkingJob: Job? = null

    private val downloadManager: DownloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Initial loading and all polling run on this IO scope, and clear cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val downloadingIdsFile: File by lazy {
        File(context.cacheDir, DOWNLOADING_IDS_FILENAME)
    }
    /**
     * Unknown fields in the saved JSON are ignored instead of failing the whole load.
     */
    private val mapper: ObjectMapper = jacksonObjectMapper().apply {
        disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    }

    /**
     * Source of truth, keyed by download id; a second entry with the same id replaces the first.
     */
    private val currentDownloadsMap = ConcurrentHashMap<Long, DownloadingStatus>()

    init {

        // Runs off the caller's thread, so it can interleave with onDownloadStarted; a saved entry
        // overwrites a new one only when their ids match.
        scope.launch {
            loadSavedDownloads()

        }
    }

    /**
     * Registers a just-enqueued download as Pending at 0 progress and publishes it at once. It
     * then restarts polling so the real status arrives on the next check.
     */
    fun onDownloadStarted(id: Long, fileName: String, url: String) {
        currentDownloadsMap[id] = DownloadingStatus(
            id = id,
            fileName = fileName,
            url = url,
            statusType = DownloadingStatusType.Pending,
            downloadedPercentage = 0f,
        )
        _currentDownloads.value = currentDownloadsMap.values.toList()
        startChecker()
    }

    /**
     * Drops the entry without publishing; the restarted checker publishes and saves the shorter
     * list on its first pass.
     */
    fun removeDownload(id: Long) {
        currentDownloadsMap.remove(id)
        startChecker()
    }

    /**
     * One polling pass. With any active entry it queries only the tracked ids. Otherwise,
     * including when the map is empty, it stops the loop and still publishes and saves the current
     * map once.
     */
    private fun checkDownloadStatuses() {

        if (currentDownloadsMap.isNotEmpty()) {
            if (currentDownloadsMap.values.any { it.statusType.isActive }) {
                // Snapshot of the keys, so the same id set is used for the query and for the later
                // removal.
                val queriedIds = currentDownloadsMap.keys.toLongArray()
                downloadManager.query(
                    DownloadManager.Query()
                        .setFilterById(*queriedIds)
                ).use { cursor ->
                    val mappedDownloads = mutableListOf<DownloadingStatus>()
                    while (cursor.moveToNext()) {
                        val currentId =
                            cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
                        val currentStatus =
                            cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        // Fraction of bytes done, not a 0 to 100 value: 50 of 200 bytes gives
                        // 0.25.
                        val progress =
                            cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                .toFloat() /
                                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // An id the cursor returns but the map no longer holds, such as one
                        // removed meanwhile, maps to null and is skipped.
                        val currentDownload = currentDownloadsMap[currentId]?.copy(
                            statusType = mapDownloadStatus(currentStatus),
                            downloadedPercentage = progress
                        )

                        if (currentDownload != null) {
                            mappedDownloads.add(currentDownload)
                        }
                    }

                    // Replaces only the queried entries, so an entry added by onDownloadStarted
                    // during this query is kept.
                    queriedIds.forEach { currentDownloadsMap.remove(it) }
                    // An id that was queried but is absent from the cursor was removed above and
                    // is not re-added, so it drops out of the list.
                    mappedDownloads.forEach {
                        currentDownloadsMap[it.id] = it
                    }
                    _currentDownloads.value = currentDownloadsMap.values.toList()
                    saveCurrentDownloads()
                }

            } else {
                // Runs inside the polling job itself, so the loop ends at its next delay, which
                // throws because the job is cancelled.
                stopChecker()
                _currentDownloads.value = currentDownloadsMap.values.toList()
                saveCurrentDownloads()
            }
        } else {
            stopChecker()
            _currentDownloads.value = currentDownloadsMap.values.toList()
            saveCurrentDownloads()
        }
    }

    /**
     * Maps DownloadManager status codes to the domain type; any other code becomes Unknown.
     */
    private fun mapDownloadStatus(status: Int): DownloadingStatusType {
        return when (status) {
            DownloadManager.STATUS_RUNNING -> DownloadingStatusType.Running
            DownloadManager.STATUS_PAUSED -> DownloadingStatusType.Paused
            DownloadManager.STATUS_SUCCESSFUL -> DownloadingStatusType.Completed
            DownloadManager.STATUS_FAILED -> DownloadingStatusType.Failed
            DownloadManager.STATUS_PENDING -> DownloadingStatusType.Pending
            else -> DownloadingStatusType.Unknown
        }
    }

    // Polls the download manager until no active downloads remain.
    private fun startChecker() {
        // Cancels the previous loop so repeated calls replace the poller rather than adding
        // another.
        checkingJob?.cancel()
        checkingJob = scope.launch {
            while (true) {
                checkDownloadStatuses()
                delay(CHECK_INTERVAL)
            }
        }
    }

    private fun stopChecker() {
        checkingJob?.cancel()
    }

    /**
     * Writes full entries, not just ids, and overwrites the file. Failures are only logged, so
     * polling carries on.
     */
    private fun saveCurrentDownloads() {
        try {
            val serializedIds =
                mapper.writeValueAsString(currentDownloadsMap.values.toList())
            downloadingIdsFile.writeText(serializedIds)
        } catch (e: Exception) {
            Log.e(TAG, "Error saving downloading ID", e)
        }
    }

    /**
     * Merges saved entries into the map. A missing file leaves the map as it is, and unreadable
     * JSON is logged without starting polling.
     */
    private fun loadSavedDownloads() {
        try {
            if (!downloadingIdsFile.exists()) return
            val jsonString = downloadingIdsFile.readText()
            val downloadingIds =
                mapper.readValue<List<DownloadingStatus>>(jsonString)

            downloadingIds.forEach {
                currentDownloadsMap[it.id] = it
            }
            // Refreshes restored entries and keeps polling while any are still active.
            startChecker()
        } catch (e: Exception) {
            Log.e(TAG, "Error loading saved downloading IDs", e)
        }
    }

    /**
     * Empties tracking in memory and on disk after stopping the poll loop and cancelling the
     * scope.
     */
    fun clear() {
        stopChecker()
        scope.cancel()
        downloadingIdsFile.delete()
        currentDownloadsMap.clear()
        _currentDownloads.value = emptyList()
    }

    companion object {
        private const val TAG = "DownloadStatusManager"
        private const val DOWNLOADING_IDS_FILENAME = "downloading_ids.json"
        /**
         * The loop checks and then waits this long, so statuses refresh at most twice a second.
         */
        private val CHECK_INTERVAL = 500.toDuration(DurationUnit.MILLISECONDS)
    }
}
