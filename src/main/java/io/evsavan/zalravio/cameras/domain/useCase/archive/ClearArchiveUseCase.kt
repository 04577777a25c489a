/*
 * Deletes a camera's stored archive fragments through the data source, returning any thrown
 * exception as a failed Result instead of letting it propagate.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archive

import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import javax.inject.Inject

class ClearArchiveUseCase @Inject constructor(
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource,
) {

    operator fun invoke(
        cameraId: String,
    ): Result<Unit> =
        runCatching {
            archiveFragmentsDataSource.clear(
                cameraId = cameraId,
            )
        }
}
