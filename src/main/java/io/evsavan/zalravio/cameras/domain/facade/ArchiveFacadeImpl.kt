/*
 * Implements the archive facade by forwarding each call to a single collaborator: commands and
 * size lookups go to dedicated use cases, while the fragment flow and cache state are read
 * straight from the fragments data source. No call adds logic, so results and failures reach
 * callers exactly as the collaborator returns them, and no state is kept between calls.
 */
package io.evsavan.zalravio.cameras.domain.facade

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameras.domain.model.ArchiveFragmentsCacheState
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.DeleteArchiveFragmentsUseCase
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchiveFragmentSizeUseCase
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.RefreshArchiveFragmentsUseCase
import io.evsavan.zalravio.cameras.domain.useCase.archivePreview.RefreshArchivePreviewUseCase
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import java.util.Date
import javax.inject.Inject

class ArchiveFacadeImpl @Inject constructor(
    private val deleteArchiveFragmentsUseCase: DeleteArchiveFragmentsUseCase,
    private val getArchiveFragmentsSizeUseCase: GetArchiveFragmentSizeUseCase,
    private val refreshArchiveFragmentsUseCase: RefreshArchiveFragmentsUseCase,
    private val refreshArchivePreviewUseCase: RefreshArchivePreviewUseCase,
    private val clearArchiveUseCase: ClearArchiveUseCase,
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource,
) : ArchiveFacade {
    // === COMMANDS ===

    override suspend fun deleteArchiveFragment(
        cameraId: String,
        startTime: Long,
        endTime: Long,
    ): Result<Unit> = deleteArchiveFragmentsUseCase.invoke(
        cameraId = cameraId,
        startTime = startTime,
        endTime = endTime,
    )
    // === REACTIVE QUERIES ===

    override fun getArchiveFragmentsFlow(cameraId: String): Flow<ImmutableList<ArchiveFragmentModel>> {
        // The flow is handed back without being collected here; whatever it emits comes from the
        // data source.
        return archiveFragmentsDataSource.getArchiveFragmentsFlow(cameraId)
    }

    override fun getFragmentsCacheState(cameraId: String, date: Date): ArchiveFragmentsCacheState {
        // Queries the same data source object as getArchiveFragmentsFlow, keyed here by both
        // camera and date.
        return archiveFragmentsDataSource.getCacheState(cameraId, date)
    }

    /**
     * startTime and endTime are epoch milliseconds.
     */
    override suspend fun getArchiveFragmentSize(
        cameraId: String,
        startTime: Long,
        endTime: Long,
    ): Long = getArchiveFragmentsSizeUseCase.invoke(
        cameraId = cameraId,
        startTime = startTime,
        endTime = endTime,
    )
    // 🟡 === ASYNC OPERATIONS ===

    override suspend fun refreshArchiveFragments(
        cameraId: String,
        date: Date,
        eventTypes: Set<CameraEventType>,
    ): Result<Unit> = refreshArchiveFragmentsUseCase.invoke(cameraId, date, eventTypes)

    /**
     * Arguments are passed by position, so cameraId and cacheKey must stay in the use case's
     * parameter order.
     */
    override suspend fun refreshArchivePreview(
        cameraId: String,
        cacheKey: PreviewCacheKey,
    ): Result<Unit> = refreshArchivePreviewUseCase.invoke(cameraId, cacheKey)

    // === MAINTENANCE ===

    override fun clearArchive(cameraId: String): Result<Unit> {
        // This override is not suspending, so the use case call must complete without suspending.
        return clearArchiveUseCase.invoke(cameraId)
    }
}
