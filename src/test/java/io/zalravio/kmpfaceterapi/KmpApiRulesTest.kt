package io.zalravio.kmpfaceterapi

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportStatus
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponse
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponseStatus
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import java.io.IOException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class KmpApiRulesTest {
    private val start = Instant.fromEpochSeconds(1_000)
    private val full = ArchiveExportResponse(
        id = "e1", archiveId = "a1", cameraId = "c1", cameraName = "Door",
        startDate = start, endDate = start.plus(kotlin.time.Duration.parse("90s")),
        status = ArchiveExportResponseStatus.Completed, createDate = start,
    )

    @Test
    fun archiveExportMapping_fillsDurationAndDropsIncompleteEntries() {
        val item = full.toDomain()!!
        // Start and end are 90 s apart, which gives durationSeconds 90.
        assertEquals(90L, item.durationSeconds)
        assertEquals(ArchiveExportStatus.Completed, item.status)
        // Items mapped from a server response are not local.
        assertEquals(false, item.isLocal)
        assertNull(full.copy(cameraId = null).toDomain())
        // Without a camera id or a status, the entry maps to null and is dropped.
        assertNull(full.copy(status = null).toDomain())
    }

    @Test
    fun loadingStateFlow_reportsLoadingThenResult() = runBlocking {
        val ok = NetworkFlowHelper.loadingStateFlow<Int, HttpException> { Result.success(7) }.toList()
        assertEquals(listOf(LoadingState.Loading, LoadingState.Loaded(7)), ok)

        val http = HttpException(500)
        val failed = NetworkFlowHelper.loadingStateFlow<Int, HttpException> { Result.failure(http) }.toList()
        // A failed Result ends the flow with Failed holding that same HttpException.
        assertEquals(LoadingState.Failed(http), failed.last())
    }

    @Test
    fun loadingStateFlow_turnsIoErrorsIntoNoConnection() = runBlocking {
        val states = NetworkFlowHelper.loadingStateFlow<Int, HttpException> { throw IOException("down") }.toList()
        val error = (states.last() as LoadingState.Failed).error
        // A thrown IOException is not rethrown: the flow ends with Failed carrying an
        // HttpException with status 0 and a localized message.
        assertEquals(0, error.statusCode)
        assertTrue(error.localizedMessage != null)
    }
}
