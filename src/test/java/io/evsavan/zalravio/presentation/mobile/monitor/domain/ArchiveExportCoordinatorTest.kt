/*
 * Checks that the archive export coordinator asks for storage permission before exporting, and how
 * it maps export loading states to its results. Each coordinator gets a permission fake that
 * answers hasPermission to every call, and an export service that counts its calls and emits a
 * fixed state sequence.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.domain

import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import io.zalravio.kmpdomain.services.IArchiveExportService
import io.zalravio.kmpdomain.usecases.archive.CreateArchiveExportUseCase
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

class ArchiveExportCoordinatorTest {

    private val request = CreateArchiveExportRequest.Cloud("cam", Instant.fromEpochSeconds(0), Instant.fromEpochSeconds(60))
    /**
     * Counts calls into the export service. Zero shows the export was never started.
     */
    private var exportCalls = 0

    private fun coordinator(hasPermission: Boolean) = ArchiveExportCoordinator(
        fakeByName<PermissionsChecker> { hasPermission },
        CreateArchiveExportUseCase(fakeByName<IArchiveExportService> {
            // Every service call is counted and answers Loading, then Failed with HTTP 500, then
            // Loaded.
            exportCalls++
            flowOf(LoadingState.Loading, LoadingState.Failed(HttpException(500)), LoadingState.Loaded(Unit))
        })
    )

    @Test
    fun withoutStoragePermissionAsksForItAndDoesNotExport() = runBlocking {
        // Without permission the flow emits only NeedStoragePermission and completes.
        val results = coordinator(hasPermission = false).executeFlow(request).toList()
        assertEquals(listOf(ArchiveExportCoordinator.Result.NeedStoragePermission), results)
        assertEquals(0, exportCalls)
    }

    @Test
    fun mapsEachExportStateToItsResult() = runBlocking {
        // Each state maps one-to-one: Loading to Loading, Failed to Failed, and Loaded to Success.
        // A failure does not end the flow before the later Loaded.
        val results = coordinator(hasPermission = true).executeFlow(request).toList()
        assertEquals(
            listOf(
                ArchiveExportCoordinator.Result.Loading,
                ArchiveExportCoordinator.Result.Failed,
                ArchiveExportCoordinator.Result.Success
            ),
            results
        )
    }
}
