/*
 * Checks that CameraRegistrationBySerialViewModel ties its registration flow to subscribers of
 * refCountStateFlow. The fake registrar's flow counts how many times it started and how many runs
 * are alive, then suspends until cancelled. Two rounds of subscribing and cancelling must produce
 * two starts, and afterwards exactly one run must still be alive. So a new subscription replaces
 * the earlier run rather than adding a parallel one.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel

import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CameraRegistrationBySerialViewModelTest {

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `subscribing again restarts the registration instead of running a second one`(): Unit = runBlocking {
        val started = MutableStateFlow(0)
        val running = MutableStateFlow(0)
        val registrar = object : CameraRegistrar {
            override suspend fun register(serviceUrl: String?, registrationToken: String?) = flow<CameraRegistrationState> {
                running.update { it + 1 }
                started.update { it + 1 }
                // finally lowers the live count when a run is cancelled, so the last check sees
                // only runs still going.
                try { awaitCancellation() } finally { running.update { it - 1 } }
            }
        }
        val vm = CameraRegistrationBySerialViewModel(registrar, "tok")
        vm.container.start()
        // The screen subscribes, leaves (e.g. to the background) and subscribes again.
        for (times in 1..2) {
            // The collector runs on Default, so it makes progress on another thread while
            // runBlocking waits below.
            val subscription = launch(Dispatchers.Default) { vm.container.refCountStateFlow.collect {} }
            // Each round waits until its own start is counted before unsubscribing.
            withTimeout(2_000) { started.first { it == times } }
            subscription.cancelAndJoin()
        }
        // Waits rather than reads once, because cancelling the earlier run may finish a little
        // later.
        withTimeout(2_000) { running.first { it == 1 } }
    }
}
