/*
 * Checks that ArchiveExportService keeps polling an export until the gateway reports it completed.
 * Koin, started before and stopped after each test, supplies a counting IArchiveExportGateway
 * proxy and a downloading gateway that throws on any call. The test takes the single export from
 * the loaded days flow, then waits on that item's status flow.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.gateways.IArchiveExportGateway
import io.zalravio.kmpdomain.gateways.IDownloadingGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportItem
import io.zalravio.kmpdomain.models.archive.ArchiveExportStatus
import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import java.lang.reflect.Proxy
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArchiveExportServiceTest {
    private var fetches = 0

    /** The server lists one export, in progress on the first fetch and completed on later ones. */
    private val gateway = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IArchiveExportGateway::class.java)) { _, m, _ ->
        if (m.name != "getArchiveExports") error(m.name)
        val now = Clock.System.now()
        // Only the first fetch, with counter 0, reports InProgress; every later one reports
        // Completed.
        val status = if (fetches++ == 0) ArchiveExportStatus.InProgress else ArchiveExportStatus.Completed
        val export = ArchiveExportItem("e1", "a1", "c1", "Front door", now - 2.hours, now - 1.hours, 3600, false, status,
            "https://cloud.example/e1.mp4", null, 0, now - 1.hours, null, null, false)
        // Each fetch returns a fresh flow of Loading, then Loaded with the one export.
        flowOf(LoadingState.Loading, LoadingState.Loaded(listOf(export)))
    } as IArchiveExportGateway

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single { gateway }
                // Any call to the downloading gateway throws, so the polling path must not
                // download.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDownloadingGateway::class.java)) { _, m, _ -> error(m.name) } as IDownloadingGateway }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPreparingExportIsPolledUntilItCompletes(): Unit = runBlocking {
        val service = ArchiveExportService()
        service.update()
        // Skips Loading and empty Loaded values, for up to 5 s.
        val export = withTimeout(5000) { service.days.first { it is LoadingState.Loaded && it.value.isNotEmpty() } }
            .let { (it as LoadingState.Loaded).value.single().items.single() }
        // Completed can only arrive through a later fetch, so this 8 s wait checks the polling; a
        // timeout throws and fails the test.
        withTimeout(8000) { export.status.first { it is ArchiveExportUniversalItem.Status.Completed } }
    }
}
