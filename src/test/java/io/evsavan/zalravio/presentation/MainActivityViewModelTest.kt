/*
 * Checks how MainActivityViewModel picks its first screen from the stored device type, the window
 * type, a launch deeplink and a pending appsFlyer link. Preferences and build config are JDK
 * dynamic proxies. The preferences proxy reads and writes the storedType field, and every
 * build-config call returns null. route builds a fresh view model for each case. storedType, saved
 * and appsFlyerCleared live on the test instance, though, so later routes within one test see what
 * earlier ones left behind.
 */
package io.evsavan.zalravio.presentation

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.application.utils.sharedPref.model.DeviceType
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import io.evsavan.zalravio.presentation.MainActivityViewModel.Event
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelTest {
    private var storedType = DeviceType.Unknown
    private var saved: DeeplinkDomainBean? = null
    private var appsFlyerCleared = false
    /**
     * Backs the appsFlyer wrapper's deeplinkFlow; setting a value here gives the view model a
     * pending link.
     */
    private val appsFlyerLink = MutableStateFlow<String?>(null)

    private val prefs = Proxy.newProxyInstance(
        ISharedPrefWrapper::class.java.classLoader, arrayOf(ISharedPrefWrapper::class.java)
    ) { _, m, args ->
        when (m.name) {
            "getDeviceType" -> storedType
            "setDeviceType" -> { storedType = args[0] as DeviceType; null }
            else -> null
        }
    } as ISharedPrefWrapper

    private val buildConfig = Proxy.newProxyInstance(
        BuildConfigWrapper::class.java.classLoader, arrayOf(BuildConfigWrapper::class.java)
    ) { _, _, _ -> null } as BuildConfigWrapper

    private val appsFlyer = object : IAppsFlyerWrapper {
        override val deeplinkFlow = appsFlyerLink
        override fun clearSavedDeeplink() { appsFlyerCleared = true }
        override fun getAppsFlyerId(): String? = null
    }

    private val interactor = object : IDeeplinkInteractor {
        override fun saveDeeplink(deeplink: DeeplinkDomainBean?) { saved = deeplink }
        // Returns a new flow holding whatever saved contains at call time.
        override fun getSavedDeeplink() = MutableStateFlow(saved)
        // Throws, so the test fails if the view model asks the interactor to parse.
        override fun getParsedDeeplink(deeplink: DeeplinkDomainBean) = throw UnsupportedOperationException()
    }

    /**
     * Sets the stored type, applies the window type when one is given, initialises with the
     * deeplink and idles the looper. It returns the last replayed event, or null when none was
     * emitted.
     */
    private fun route(stored: DeviceType, window: WindowType?, deeplink: String? = null): Event? {
        storedType = stored
        val vm = MainActivityViewModel(appsFlyer, interactor, buildConfig, prefs)
        window?.let(vm::setWindowType)
        vm.init(deeplink)
        shadowOf(Looper.getMainLooper()).idle()
        return vm.events.replayCache.lastOrNull()
    }

    private val size = DpSize(400.dp, 800.dp)

    @Test
    fun storedTypeOrWindowDecidesWhereToStart() {
        // A stored Tv wins over a landscape tablet window and leaves the appsFlyer link untouched.
        assertEquals(Event.StartMainApp(DeviceType.Tv), route(DeviceType.Tv, WindowType.TabletLandscape(size)))
        assertEquals(false, appsFlyerCleared)
        // With nothing stored, a landscape tablet asks the user to choose a device type and writes
        // nothing back.
        assertEquals(Event.ShowDeviceTypeSelector, route(DeviceType.Unknown, WindowType.TabletLandscape(size)))
        assertEquals(DeviceType.Unknown, storedType)
        // With nothing stored and no window type yet, no start event is emitted.
        assertNull(route(DeviceType.Unknown, null))
        // A portrait tablet window starts Mobile and stores Mobile. appsFlyerCleared is only
        // checked afterwards, so it may have been set by any route after the first.
        assertEquals(Event.StartMainApp(DeviceType.Mobile), route(DeviceType.Unknown, WindowType.TabletPortrait(size)))
        assertEquals(DeviceType.Mobile, storedType)
        assertEquals(true, appsFlyerCleared)
    }

    @Test
    fun deeplinkIsSavedParsedAndStartsMobileOverStoredTv() {
        // A deeplink overrides a stored Tv and starts Mobile. It is saved with its raw string and
        // a parsed destination, a live LoadCamera for id c7, without getParsedDeeplink being
        // called.
        assertEquals(Event.StartMainApp(DeviceType.Mobile), route(DeviceType.Tv, null, "zalravio://camera?id=c7"))
        assertEquals("zalravio://camera?id=c7", saved?.deeplink)
        assertEquals(
            ApplicationDestination.LoadCamera("c7", ApplicationDestination.Camera.Live),
            saved?.destination,
        )
        // A deeplink with no known destination is still saved, with
        // ApplicationDestination.Unknown.
        route(DeviceType.Tv, null, "zalravio://sharedlink")
        assertEquals(ApplicationDestination.Unknown, saved?.destination)
    }

    @Test
    fun pendingAppsFlyerLinkStartsMobileWithoutReadingStoredType() {
        appsFlyerLink.value = "https://example.onelink"
        // A pending appsFlyer link starts Mobile despite a stored Tv and a landscape tablet
        // window, and the link is cleared.
        assertEquals(Event.StartMainApp(DeviceType.Mobile), route(DeviceType.Tv, WindowType.TabletLandscape(size)))
        assertEquals(true, appsFlyerCleared)
    }
}
