/*
 * Pages through one day of a device's SD-card recordings by asking the repository for one page at
 * a time, keeping the records without duplicates and publishing them newest first through a
 * StateFlow. loadFirstPage clears every cursor and buffer before fetching, loadNextPage works only
 * after a first page and skips while a load is running or the end is reached, and loadAll chains
 * them. All loads run under one mutex, so the cursor, buffer and seen keys change one page at a
 * time.
 */
package io.evsavan.zalravio.records.domain

import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.records.data.model.GetRecordsResponse
import io.evsavan.zalravio.records.data.model.toDomain
import io.evsavan.zalravio.records.domain.model.GetRecordsPayload
import io.evsavan.zalravio.records.domain.model.RecordDomain
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

class SdCardRecordsPager(
    private val repository: MonitorMqttRepository,
    private val deviceId: String,
    date: Date,
    localStorageUrl: String?,
    pageSize: Int = GetRecordsPayload.DEFAULT_LIMIT,
) {
    data class State(
        val records: List<RecordDomain> = emptyList(),
        val isInitialLoading: Boolean = true,
        val isLoadingNextPage: Boolean = false,
        val endReached: Boolean = false,
    )

    private val localStorageUrl = localStorageUrl
    private val pageSize = pageSize

    private val startOfDay: Date = getStartOfDay(date.time)
    private val endOfDay: Date = getEndOfDay(date).time

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val loadMutex = Mutex()

    private val accumulated: MutableList<RecordDomain> = mutableListOf()
    private val seenKeys: MutableSet<String> = mutableSetOf()

    /**
     * Moves forward to the latest start date seen, so each request begins where the previous page
     * ended.
     */
    private var cursorStartDate: Date = startOfDay
    private var loadedAnyPage: Boolean = false

    /**
     * Ends only when a page sets endReached; an exception from either load propagates and stops
     * the loop.
     */
    suspend fun loadAll() {
        loadFirstPage()
        while (!_state.value.endReached) {
            loadNextPage()
        }
    }

    suspend fun loadFirstPage() {
        loadMutex.withLock {
            accumulated.clear()
            seenKeys.clear()
            cursorStartDate = startOfDay
            loadedAnyPage = false
            _state.value = State(isInitialLoading = true)
            loadPageInternal()
        }
    }

    suspend fun loadNextPage() {
        loadMutex.withLock {
            val current = _state.value
            // Nothing to continue until a first page has completed since the last reset.
            if (!loadedAnyPage) return
            if (current.endReached || current.isInitialLoading || current.isLoadingNextPage) return
            _state.value = current.copy(isLoadingNextPage = true)
            try {
                loadPageInternal()
            } catch (e: Throwable) {
                // The cursor is only moved after a response arrives, so a retry after a failed
                // request asks for the same page again.
                _state.value = _state.value.copy(isLoadingNextPage = false)
                throw e
            }
        }
    }

    private suspend fun loadPageInternal() {
        val payload = GetRecordsPayload.forPage(cursorStartDate, endOfDay, pageSize)
        val response: GetRecordsResponse = repository.requestVideosPage(deviceId, payload)

        val pageRecords = response.videos
            ?.mapNotNull { it.toDomain(localStorageUrl, response.token) }
            .orEmpty()

        var maxPageStartDate: Date? = null
        var addedAny = false
        for (record in pageRecords) {
            // A record starting at 5000 ms with path a.mp4 gets the key 5000_a.mp4, so a record
            // repeated at a page boundary is kept once.
            val key = "${record.startDate.time}_${record.path}"
            if (seenKeys.add(key)) {
                accumulated.add(record)
                addedAny = true
            }
            // Duplicates still count here, so the cursor reflects everything the page returned.
            if (maxPageStartDate == null || record.startDate.after(maxPageStartDate)) {
                maxPageStartDate = record.startDate
            }
        }

        // An empty page leaves the cursor where it was.
        maxPageStartDate?.let { cursorStartDate = it }

        // If page two returns only the already seen boundary record, addedAny is false and paging
        // ends, so loadAll cannot repeat the same cursor forever.
        val hadLoadedPage = loadedAnyPage
        loadedAnyPage = true
        // A later page that brings no new records also ends paging
        val endReached = response.hasMore != true || (hadLoadedPage && !addedAny)
        _state.value = State(
            records = accumulated.sortedByDescending { it.startDate },
            isInitialLoading = false,
            isLoadingNextPage = false,
            endReached = endReached,
        )
    }
}
