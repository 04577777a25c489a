/*
 * Tests rules of the API layer: mapping archive exports to the domain model, and how
 * NetworkFlowHelper.loadingStateFlow turns results and IO errors into loading states. It also
 * tests how notification setting updates behave against a local JDK HttpServer. The server binds a
 * free loopback port and answers every request with a fixed body. It can signal arrival through
 * one latch and stall on another, which lets a test cancel requests while they are in flight.
 * Resolver points the client at that server; its other members return fixed values or do nothing.
 */
package io.zalravio.kmpfaceterapi

import com.sun.net.httpserver.HttpServer
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportStatus
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraStatusPushFrequency
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpfaceterapi.gateways.CameraNotificationSettingsGateway
import io.zalravio.kmpfaceterapi.gateways.CustomerNotificationSettingsGateway
import io.zalravio.kmpfaceterapi.gateways.emitCameraStatusPushFrequencyUpdate
import io.zalravio.kmpfaceterapi.gateways.emitDoNotDisturbUpdate
import io.zalravio.kmpfaceterapi.gateways.updateChatNotificationSettingsFlow
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponse
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponseStatus
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class KmpApiRulesTest {
    private val start = Instant.fromEpochSeconds(1_000)
    /**
     * A complete response spanning start to start plus 90 s, so the mapped duration should be 90.
     * The test copies it with single fields nulled to check that incomplete entries are dropped.
     */
    private val full = ArchiveExportResponse(
        id = "e1", archiveId = "a1", cameraId = "c1", cameraName = "Door",
        startDate = start, endDate = start.plus(kotlin.time.Duration.parse("90s")),
        status = ArchiveExportResponseStatus.Completed, createDate = start,
    )

    @Test
    fun archiveExportMapping_fillsDurationAndDropsIncompleteEntries() {
        val item = full.toDomain()!!
        assertEquals(90L, item.durationSeconds)
        assertEquals(ArchiveExportStatus.Completed, item.status)
        assertEquals(false, item.isLocal)
        assertNull(full.copy(cameraId = null).toDomain())
        assertNull(full.copy(status = null).toDomain())
    }

    @Test
    fun loadingStateFlow_reportsLoadingThenResult() = runBlocking {
        // A success yields Loading and then Loaded with the value 7, in exactly that order and
        // nothing more.
        val ok = NetworkFlowHelper.loadingStateFlow<Int, HttpException> { Result.success(7) }.toList()
        assertEquals(listOf(LoadingState.Loading, LoadingState.Loaded(7)), ok)

        val http = HttpException(500)
        // A failed Result ends in Failed carrying the same exception instance; only the last state
        // is checked.
        val failed = NetworkFlowHelper.loadingStateFlow<Int, HttpException> { Result.failure(http) }.toList()
        assertEquals(LoadingState.Failed(http), failed.last())
    }

    @Test
    fun loadingStateFlow_turnsIoErrorsIntoNoConnection() = runBlocking {
        // The block throws instead of returning a Result. The flow must still finish with Failed,
        // whose HttpException has status code 0 and a message, rather than letting the IOException
        // escape.
        val states = NetworkFlowHelper.loadingStateFlow<Int, HttpException> { throw IOException("down") }.toList()
        val error = (states.last() as LoadingState.Failed).error
        assertEquals(0, error.statusCode)
        assertTrue(error.localizedMessage != null)
    }

    private class Resolver(override val baseUrl: String) : IApiTokenResolverService {
        override val isBeta = false
        override val userAgent = "test"
        override val deviceId = "device-1"
        override val deviceToken: String? = null
        override val deviceName = "test"
        override val email: String? = null
        override fun currentToken(): AccessToken? = null
        override suspend fun persistToken(token: AccessToken) = Unit
        override suspend fun persistEmail(email: String) = Unit
        override fun logout() = Unit
        override fun fullReset() = Unit
    }

    /** Answers every request with 200 and [body]; each request counts [arrived] down and waits for [hold]. */
    private fun serve(body: String, arrived: CountDownLatch? = null, hold: CountDownLatch? = null) =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A cached pool gives each held request its own thread, so both requests of the
            // cancellation test can be inside the handler at once.
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange ->
                arrived?.countDown()
                // Waits at most ten seconds, so a test that never releases hold still lets the
                // server answer.
                hold?.await(10, TimeUnit.SECONDS)
                val bytes = body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }

    @Test
    fun doNotDisturbUpdate_reportsAnAnswerThatDoesNotDecodeAsFailed() = runBlocking {
        // A lone brace is not valid JSON, so the 200 answer cannot be decoded.
        val server = serve("{")
        try {
            val gateway = CustomerNotificationSettingsGateway(ZalravioApiClient(Resolver("http://127.0.0.1:${server.address.port}")))
            val states = flow<LoadingState<CustomerDoNotDisturbSettings, HttpException>> {
                emitDoNotDisturbUpdate(gateway, NotificationTogglePayload(isEnabled = true))
            }.toList()
            // The decoding failure must end the flow with a Failed state; if an exception escaped,
            // toList would throw.
            assertTrue(states.last() is LoadingState.Failed)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun notificationSettingsUpdates_cancelledMidRequest_stopWithoutAnError() = runBlocking {
        val hold = CountDownLatch(1)
        // One count per update flow, so the wait below passes only once both requests have reached
        // the server.
        val arrived = CountDownLatch(2)
        val server = serve("", arrived, hold)
        try {
            val client = ZalravioApiClient(Resolver("http://127.0.0.1:${server.address.port}"))
            val updates: List<Flow<LoadingState<Unit, HttpException>>> = listOf(
                flow {
                    emitCameraStatusPushFrequencyUpdate(
                        CustomerNotificationSettingsGateway(client),
                        PatchCameraStatusPushFrequencyPayload(CameraStatusPushFrequency.EveryHour)
                    )
                },
                CameraNotificationSettingsGateway(client)
                    .updateChatNotificationSettingsFlow("c1", "chat-1", CameraEventType.Human, NotificationTogglePayload(true)),
            )
            val errors = mutableListOf<Throwable>()
            // The handler records any uncaught exception from the launched jobs. SupervisorJob
            // keeps one failing job from cancelling the other, and Dispatchers.IO runs the
            // collections off runBlocking's thread.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> synchronized(errors) { errors += e } })
            val jobs = updates.map { update -> scope.launch { update.collect {} } }
            assertTrue(arrived.await(10, TimeUnit.SECONDS))
            // Both jobs are cancelled while the server still holds their requests. The list must
            // stay empty, so cancelling must not make either job fail with an exception.
            jobs.forEach { it.cancelAndJoin() }
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // Releases the held handler threads before stopping the server, even when an assertion
            // failed.
            hold.countDown()
            server.stop(0)
        }
    }
}
