/*
 * Wraps an offline-segment DAO for one stream, choosing fetch and delete behavior through sealed
 * mode classes. Only the fetches and the emptiness check pass streamId; the other calls pass just
 * their own argument to the DAO.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.udptransport

import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineModeDao
import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment

internal class OfflineCache(
	private val streamId: String,
	private val dao: OfflineModeDao,
) {

	sealed class FetchMode {
		object Newest: FetchMode()
		object Oldest: FetchMode()
	}

	sealed class DeleteMode {
		object All: DeleteMode()
		data class Entity(val entity: OfflineStreamSegment): DeleteMode()
		data class Timestamp(val startPts: Long): DeleteMode()
		data class SegmentPath(val path: String): DeleteMode()
	}

	suspend fun insert(segment: OfflineStreamSegment) = dao.insertWithSummary(segment)

	suspend fun containsCachedData(): Boolean = dao.isArchiveNotEmpty(streamId)

	suspend fun fetchNewest(): OfflineStreamSegment? = fetch(mode = FetchMode.Newest)

	suspend fun fetchOldest(): OfflineStreamSegment? = fetch(mode = FetchMode.Oldest)

	suspend fun fetch(mode: FetchMode): OfflineStreamSegment? = when (mode) {
		is FetchMode.Newest -> dao.getNewestSegment(streamId)
		is FetchMode.Oldest -> dao.getOldestSegment(streamId)
	}

	/**
	 * Entity goes through deleteWithSummary, pairing with insertWithSummary, while the timestamp,
	 * path and all modes use plain DAO deletes.
	 */
	suspend fun delete(mode: DeleteMode) {
		when (mode) {
			is DeleteMode.Entity -> dao.deleteWithSummary(mode.entity)
			is DeleteMode.Timestamp -> dao.deleteByTimestamp(mode.startPts)
			is DeleteMode.SegmentPath -> dao.deleteByPath(mode.path)
			is DeleteMode.All -> dao.deleteAllSegments()
		}
	}

	suspend fun delete(segment: OfflineStreamSegment) = delete(mode = DeleteMode.Entity(segment))

	/**
	 * Fetches one segment, hands it to func, then deletes that same entity; if the fetch returns
	 * null, neither step runs. Because deletion follows func, a throwing func leaves the segment
	 * stored.
	 */
	suspend fun fetchWithDeletion(fetchMode: FetchMode, func: (OfflineStreamSegment) -> Unit) {
		fetch(mode = fetchMode)?.let {
			func(it)
			delete(it)
		}
	}

	suspend fun deleteAllByUserId(userId: String) = dao.deleteAllByUserId(userId)
}
