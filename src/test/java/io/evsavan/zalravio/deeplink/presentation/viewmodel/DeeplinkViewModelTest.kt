/*
 * Checks that opening a link through the view model saves it in the interactor with the
 * destination parsed from the link. The stubs give no pending link from the wrapper and null for
 * every build setting.
 */
package io.evsavan.zalravio.deeplink.presentation.viewmodel

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.deeplink.data.repository.DeeplinkRepository
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.DeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkViewModelTest {
    @Test
    fun anOpenedLinkIsSavedWithTheDestinationParsedFromIt() {
        // The wrapper's flow starts and stays null, so the only link the view model sees is the
        // one passed to init.
        val appsFlyer = object : IAppsFlyerWrapper {
            override val deeplinkFlow = MutableStateFlow<String?>(null)
            override fun clearSavedDeeplink() = Unit
            override fun getAppsFlyerId(): String? = null
        }
        val interactor = DeeplinkInteractor(DeeplinkRepository())
        // A proxy that returns null for every build-config call.
        val buildConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuildConfigWrapper::class.java)) { _, _, _ -> null } as BuildConfigWrapper

        DeeplinkViewModel(appsFlyer, interactor, buildConfig).init("zalravio://sharedlink?token=t1")

        // The link is read back right after init, so saving must happen within the init call.
        val saved = interactor.getSavedDeeplink().value!!
        assertEquals("zalravio://sharedlink?token=t1", saved.deeplink)
        // The token query value becomes the argument of the shared-link destination.
        assertEquals(ApplicationDestination.SharedLink("t1"), saved.destination)
    }
}
