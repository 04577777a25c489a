/*
 * Declares a cache of archive fragments keyed by camera id and date, whose non-suspending calls
 * check availability, read or write a cache state, stream a camera's fragments and clear one
 * camera or everything.
 */
package io.evsavan.zalravio.cameras.domain.source

import io.evsavan.zalravio.cameras.domain.model.ArchiveFragmentsCacheState
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface ArchiveFragmentsDataSource {

    fun isCacheAvailable(cameraId: String, date: Date): Boolean

    fun getCacheState(cameraId: String, date: Date): ArchiveFragmentsCacheState

    fun getArchiveFragmentsFlow(cameraId: String): Flow<ImmutableList<ArchiveFragmentModel>>

    fun updateArchiveFragmentsCache(cameraId: String, date: Date, state: ArchiveFragmentsCacheState)

    fun clear(cameraId: String)

    fun clearAll()
}
