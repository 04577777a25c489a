/*
 * Checks that StartViewModel still checks the session, and routes to login, when activating the
 * remote config throws. All six dependencies are fakeByName stubs: the host URL is empty, the
 * remote-config use case throws, the auth check reports an unauthenticated user, and the build
 * config answers false.
 */
package io.evsavan.zalravio.presentation.tv.start.viewModel

import android.os.Looper
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.start.domain.model.AuthCheckingResult
import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase
import io.evsavan.zalravio.start.domain.usecase.AuthCheckingUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartViewModelTest {

    @Test
    fun aFailedRemoteConfigStillChecksTheSession() {
        val model = StartViewModel(
            fakeByName { if (it == "getHostUrl") "" else null },
            fakeByName(),
            fakeByName<ActivateRemoteConfigUseCase> { throw IllegalStateException("offline") },
            fakeByName<AuthCheckingUseCase> { AuthCheckingResult.UserNotAuthenticated },
            fakeByName(),
            fakeByName<BuildConfigWrapper> { false },
        )

        model.container.start()
        // Up to 50 rounds of a 20 ms sleep plus a looper idle, about one second in all. This lets
        // background work finish and post its results to the main thread.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // After that window, waits a further 200 ms at most for the first event.
        val event = runBlocking { withTimeoutOrNull(200) { model.container.sideEffectFlow.first() } }

        assertEquals(StartViewModel.Event.NavToLogin, event)
    }
}
