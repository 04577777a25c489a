/*
 * Wraps two REST clients as a singleton ArchiveRepository for camera archive data: deleting a time
 * range, listing fragments, fetching preview images and reading fragment sizes. Each method makes
 * one suspend call and converts the HTTP response. The delete, fragment and preview calls throw
 * IllegalStateException through check when the status is not successful, while the size query
 * falls back to zero. Preview responses carry offsets and frame sizes in headers, which are parsed
 * alongside the raw body bytes.
 */
package io.evsavan.zalravio.cameras.data.repository

import android.util.Size
import io.evsavan.zalravio.application.data.network.CameraRestApi
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.cameras.domain.model.ArchivePreview
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import io.evsavan.zalravio.monitor.data.models.ExportSizeResponse
import io.evsavan.zalravio.timeline.data.models.toDomain
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ArchiveRepositoryImpl @Inject constructor(
    private val cameraRestApi: CameraRestApi,
    private val restApi: RestApi
) : ArchiveRepository {
    override suspend fun deleteArchiveFragment(
        cameraId: String,
        startDate: String,
        endDate: String
    ) {
        val response = restApi.deleteArchiveFragment(
            cameraId = cameraId,
            startDate = startDate,
            endDate = endDate
        )
        // Fails with IllegalStateException carrying the HTTP status code; on success nothing is
        // returned.
        check(response.isSuccessful) {
            "couldn't delete archive data: bad status code ${response.code()}"
        }
    }

    override suspend fun getArchiveFragments(url: String): List<ArchiveFragmentModel> {
        val response = cameraRestApi.getArchiveFragments(url = url)
        check(response.isSuccessful) {
            "couldn't get archive fragments: bad status code ${response.code()}"
        }
        // A successful response can still lack a body, so that is checked separately before
        // mapping to domain models.
        return checkNotNull(response.body()) {
            "couldn't get archive fragments: body is null"
        }.toDomain()
    }

    override suspend fun getArchivePreview(
        url: String,
        isDownscaled: Boolean
    ): ArchivePreview {
        val response = cameraRestApi.getArchivePreview(url = url)
        check(response.isSuccessful && response.body() != null) {
            "couldn't get archive preview: bad status code ${response.code()}"
        }
        // A missing header gives an empty list; otherwise tokens are split on spaces, e.g. "0
        // 4096" becomes [0, 4096], and non-numeric tokens stay null until filtered out below.
        val offsets = response.headers()["x-offsets"]?.split(' ') ?: emptyList()
        val offsetsList = mutableListOf<Int?>()
        for (offset in offsets) {
            offsetsList.add(offset.toIntOrNull())
        }

        val contentSize = response.headers()["x-content-size"]?.split(' ') ?: emptyList()
        val contentSizeList = contentSize.map { retrieveContentSize(it, isDownscaled) }

        // The check above already rejected a null body, so this assertion does not throw here.
        val previewData = response.body()!!.bytes()

        return ArchivePreview(previewData, offsetsList.filterNotNull(), contentSizeList.filterNotNull())
    }

    // Parses a "width:height" pair; halves both sides for downscaled previews.
    private fun retrieveContentSize(contentSizeStr: String, isDownscaled: Boolean): Size? {
        val size = contentSizeStr.split(":")
        if (size.size == 2) {
            val width = size[0].toIntOrNull()
            val height = size[1].toIntOrNull()
            if (width != null && height != null) {
                // Integer division rounds down, so "1921:1081" downscaled gives 960x540.
                return if (isDownscaled) {
                    Size(width / 2, height / 2)
                } else {
                    Size(width, height)
                }
            }
        }
        return null
    }

    override suspend fun getArchiveFragmentSize(url: String): Long {
        val response = cameraRestApi.getArchiveFragmentSize(url = url)
        // Unlike the other calls, a failure here is not thrown; a bad status or an empty body
        // yields 0.
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!.bytes
        } else 0L
    }
}
