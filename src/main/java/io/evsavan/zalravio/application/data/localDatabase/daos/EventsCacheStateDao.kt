package io.evsavan.zalravio.application.data.localDatabase.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.evsavan.zalravio.cameraEvents.data.model.EventsCacheState
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

/**
 * Cached range of an events query, keyed by the camera set, the start date and the event types.
 */
@Dao
abstract class EventsCacheStateDao {
    @Query("SELECT * FROM EventsCacheState WHERE cameraIdsHashcode = :cameraIdsHashcode AND queryStartDate = :queryStartDate AND eventTypesHashcode = :eventTypesHashcode LIMIT 1")
    abstract suspend fun getState(cameraIdsHashcode: Int, queryStartDate: Date, eventTypesHashcode: Int): EventsCacheState?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(state: EventsCacheState)

    open suspend fun getState(cameraIds: List<String>, startDate: Date, eventTypes: Set<CameraEventType>): EventsCacheState? =
        getState(cameraIds.sorted().hashCode(), startDate, eventTypes.hashCode())

    open suspend fun insert(
        cameraIds: List<String>,
        startDate: Date,
        endDate: Date,
        cachedAfter: Date?,
        hasMore: Boolean,
        eventTypes: Set<CameraEventType>,
    ) {
        insert(EventsCacheState(cameraIds.sorted().hashCode(), startDate, eventTypes.hashCode(), endDate, hasMore, cachedAfter))
    }
}
