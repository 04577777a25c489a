/*
 * Passes a camera id to the archive fragment data source and returns its flow of immutable
 * fragment lists, adding no filtering or mapping.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

class GetArchiveFragmentsFlowUseCase @Inject constructor(
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource
) {
    operator fun invoke(cameraId: String): Flow<ImmutableList<ArchiveFragmentModel>> {
        return archiveFragmentsDataSource.getArchiveFragmentsFlow(cameraId)
    }
}
