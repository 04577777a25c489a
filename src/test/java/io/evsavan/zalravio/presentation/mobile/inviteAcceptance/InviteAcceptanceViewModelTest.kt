/*
 * Checks that when accepting an invite fails while offline, the view model offers a retry and
 * clears its adding flag. The invites repository fails both lookup and acceptance with an
 * IOException. That repository goes both to the view model and to a real add-cameras use case
 * built over fakes.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import io.evsavan.cameraphone.domain.useCase.GetCameraphoneDeviceIdUseCase
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.model.InviteByToken
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import io.evsavan.zalravio.cameras.domain.useCase.camera.AddCamerasByTokenUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.BuildCameraListUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.BuildCameraUseCase
import io.evsavan.zalravio.fake
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class InviteAcceptanceViewModelTest {

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `a failed acceptance that offers a retry leaves the adding state`() {
        // Offline: both the invite lookup and its acceptance fail without an HTTP status.
        val invites = object : InvitesRepository by fake() {
            override suspend fun getInviteByToken(token: String) = Result.failure<InviteByToken>(IOException("offline"))
            override suspend fun acceptInvite(token: String) = Result.failure<Invite>(IOException("offline"))
        }
        // The use case is assembled from real camera builders over fakes and receives the same
        // failing invites repository.
        val addCameras = AddCamerasByTokenUseCase(
            fake(), BuildCameraListUseCase(BuildCameraUseCase(GetCameraphoneDeviceIdUseCase(fake()), fake())), fake(), invites,
        )
        val vm = InviteAcceptanceViewModel(invites, fake(), addCameras, fake(), "token")
        vm.acceptInvite()
        // Side effects other than ShowRetryAddingCameras are skipped. If the retry event never
        // arrives, withTimeout fails the test after 5 seconds.
        runBlocking { withTimeout(5000) { vm.container.sideEffectFlow.first { it == InviteAcceptanceViewModel.Event.ShowRetryAddingCameras } } }
        // Once the retry is offered, addingCams must be false again.
        assertFalse(vm.container.stateFlow.value.addingCams)
    }
}
