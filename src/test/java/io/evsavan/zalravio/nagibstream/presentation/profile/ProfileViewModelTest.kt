/*
 * Checks that ProfileViewModel.signOut clears the stored tokens and the last-shown screen type,
 * empties the profile provider and stops monitor initialization. It also checks that
 * setAsLastOpenedScreen saves the PROFILE screen type.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile

import io.evsavan.zalravio.application.data.provider.ProfileProviderImpl
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.nagibstream.domain.usecase.MonitorInitializationUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {

    @Test
    fun signOutClearsTokensScreenTypeAndProfileAndStopsMonitor() {
        // Each preferences call is logged as its name, "=" and its first argument, so the list
        // keeps both the call order and the values passed.
        val prefCalls = mutableListOf<String>()
        val savedTypes = mutableListOf<Any?>()
        val profileProvider = ProfileProviderImpl().apply { setProfile(Profile(email = "a@b.c")) }
        // The use case is a real instance over six dependencies that answer nothing, so its init
        // state can be read after sign-out.
        val monitorUseCase = MonitorInitializationUseCase(fake(), fake(), fake(), fake(), fake(), fake())
        val viewModel = ProfileViewModel(
            fake { name, args -> prefCalls += "$name=${args.firstOrNull()}"; null },
            monitorUseCase,
            fake { name, args -> if (name == "saveType") savedTypes += args[0]; null },
            profileProvider
        )

        viewModel.signOut()
        viewModel.setAsLastOpenedScreen()

        // The refresh and access tokens are written before the screen type, and the screen type is
        // set to null.
        assertEquals(listOf("setRefreshToken=", "setAccessToken=", "setLastShownScreenType=null"), prefCalls)
        assertNull(profileProvider.getProfile().value)
        assertEquals(MonitorInitializationUseCase.InitState.Stopped, monitorUseCase.initStateFlow.value)
        assertEquals(listOf<Any?>(ScreenType.PROFILE), savedTypes)
    }
}
