/*
 * Checks InvitationLinkCreationViewModel: which selected cameras may be shared, the arguments
 * passed to createInvite, and how toggling full access resets the audio and archive rights. The
 * access facade logs each createInvite call's arguments, minus the last one, in inviteArgs and
 * answers with an invite whose id is inv1. The camera repository answers getCameras with the given
 * list. Before each test, Dispatchers.Main is replaced with an unconfined test dispatcher so work
 * the view model launches on Main runs at once; it is reset afterwards.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkCreationViewModel.Event
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class InvitationLinkCreationViewModelTest {

    private val inviteArgs = mutableListOf<List<Any?>>()

    /**
     * Owning a camera or having full access to it is what lets a camera pass the shareability
     * check in these tests; the other fields stay null.
     */
    private fun camera(id: String, owner: Boolean = false, full: Boolean = false) =
        CameraResponse(id = id, isOwner = owner, isFullAccess = full, hasInAppPremium = null, sourceType = null)

    /**
     * selected holds the ids the user picked, and cameras is the list that getCameras returns.
     */
    private fun viewModel(selected: List<String>, cameras: List<CameraResponse>): InvitationLinkCreationViewModel {
        val facade = fake<AccessManagementFacade> { name, args ->
            if (name.startsWith("createInvite")) {
                inviteArgs += args.dropLast(1)
                Invite(id = "inv1", fullAccess = true, archiveAllowed = true, audioAllowed = true)
            } else null
        }
        val cameraFacade = fake<CameraFacade> { name, _ ->
            if (name == "getAvailableCameraListFlow") flowOf(persistentListOf<Any>()) else null
        }
        // Result-returning suspend calls (names mangled) answer with the bare value
        val repository = fake<CameraRepository> { name, _ -> if (name.startsWith("getCameras")) cameras else null }
        return InvitationLinkCreationViewModel(facade, cameraFacade, repository, selected)
    }

    /**
     * Waits up to 2 seconds for the container's first side effect and fails with a timeout if none
     * arrives.
     */
    private fun InvitationLinkCreationViewModel.nextEvent() =
        runBlocking { withTimeout(2_000) { container.sideEffectFlow.first() } }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `link for shareable cameras carries the chosen rights and the slider's hours`() {
        // c is not selected, so its missing rights play no part.
        val vm = viewModel(listOf("a", "b"), listOf(camera("a", owner = true), camera("b", full = true), camera("c")))
        vm.allowFullAccess(false)
        vm.allowAudio(false)
        // Slider position 1f shows up as 8 in the invite arguments.
        vm.onTempAccessChanged(1f)
        vm.createLink()
        assertEquals(Event.LinkCreated("inv1"), vm.nextEvent())
        // The single recorded call holds the selected ids, the rights chosen above, the 8 from the
        // slider and a final false.
        assertEquals(listOf(listOf(listOf("a", "b"), false, false, true, 8, false)), inviteArgs)
        // Loading is back to false once the link is created.
        assertFalse(vm.container.stateFlow.value.isLoading)
    }

    @Test
    fun `cameras that can't be shared stop the link`() {
        val some = viewModel(listOf("a", "b"), listOf(camera("a", owner = true), camera("b")))
        some.createLink()
        // With one shareable and one unshareable camera selected, the event carries the shareable
        // id, a.
        assertEquals(Event.ShowSomeCamerasCantBeShared(listOf("a")), some.nextEvent())
        val single = viewModel(listOf("b"), listOf(camera("b")))
        single.createLink()
        assertEquals(Event.ShowSingleCameraCantBeShared, single.nextEvent())
        val many = viewModel(listOf("b", "c"), listOf(camera("b"), camera("c")))
        many.createLink()
        // A single unshareable camera and several unshareable cameras each get their own event.
        assertEquals(Event.ShowCamerasCantBeShared, many.nextEvent())
        // inviteArgs is shared by all three models in this test, so an empty list shows that none
        // of them requested an invite.
        assertEquals(emptyList<Any>(), inviteArgs)
    }

    @Test
    fun `changing the access mode allows audio and archive again, keeping it does not`() {
        val vm = viewModel(listOf("a"), emptyList())
        vm.allowAudio(false)
        // Access starts in full mode, so choosing full again changes nothing and audio stays off.
        vm.allowFullAccess(true)
        assertFalse(vm.container.stateFlow.value.audioAllowed)
        vm.allowFullAccess(false)
        val state = vm.container.stateFlow.value
        // Switching to limited access turns audio and archive back on.
        assertEquals(listOf(false, true, true), listOf(state.fullAccess, state.audioAllowed, state.archiveAllowed))
    }
}
