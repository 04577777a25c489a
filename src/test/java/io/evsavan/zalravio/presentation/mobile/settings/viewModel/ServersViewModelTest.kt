/*
 * Tests two submit paths of the mobile ServersViewModel: choosing the host already in use, and
 * entering a custom base URL with no scheme. Preferences and build config are reflective proxies
 * that throw on any call they don't stub, so reading or writing another setting fails the test.
 * savedHosts records every setHostUrl write. After each action the Robolectric main looper is
 * idled, state is read from the container's stateFlow, and the side effect is awaited from
 * sideEffectFlow with a timeout.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServersViewModelTest {
    /**
     * Stays empty unless the view model persists a host, which is how "nothing saved" is asserted.
     */
    private val savedHosts = mutableListOf<String>()
    /**
     * getHostUrl always reports the production host as current; setHostUrl only records its
     * argument; any other method throws with its own name.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedPrefWrapper::class.java)) { _, m, a ->
        when (m.name) {
            "getHostUrl" -> Server.PROD.host
            "setHostUrl" -> { savedHosts += a[0] as String; null }
            else -> error(m.name)
        }
    } as ISharedPrefWrapper
    /**
     * Only isDebugOrBeta is answered, always with true; any other call throws.
     */
    private val buildConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuildConfigWrapper::class.java)) { _, m, _ ->
        if (m.name == "isDebugOrBeta") true else error(m.name)
    } as BuildConfigWrapper

    // Neither path under test signs out, so the use case is never called.
    private val signOut = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null)
        .let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, SignOutUseCase::class.java) } as SignOutUseCase
    /**
     * The token resolver is the real implementation, built on Robolectric's application context.
     */
    private val model = ServersViewModel(prefs, signOut, buildConfig, ApiTokenResolverImpl(ApplicationProvider.getApplicationContext()))

    /**
     * Runs every task queued on the main looper, so work the view model posts has finished before
     * the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Waits up to 500 ms for the first side effect and yields null if none arrives, so a missing
     * event fails an assertion instead of hanging.
     */
    private fun nextEvent() = runBlocking { withTimeoutOrNull(500) { model.container.sideEffectFlow.first() } }

    @Test
    fun submittingTheHostInUseOnlyDismisses() {
        // Picking the host the prefs already report means submit only emits Dismiss and writes
        // nothing.
        model.onSelected(Server.PROD.host)
        model.onSubmitClick()
        idle()
        assertEquals(ServersViewModel.Event.Dismiss, nextEvent())
        assertEquals(emptyList<String>(), savedHosts)
    }

    @Test
    fun customUrlWithoutSchemeIsRejectedAndErrorClearsOnDismiss() {
        // "cloud.example" has no scheme. It sets errorText, re-emits the alert event so the dialog
        // stays, and saves nothing; onDismiss then clears the error.
        model.saveBaseUrl("cloud.example")
        idle()
        assertEquals("URL is not valid", model.container.stateFlow.value.errorText)
        assertEquals(ServersViewModel.Event.ShowEnterBaseUrlAlert, nextEvent())
        assertEquals(emptyList<String>(), savedHosts)
        model.onDismiss()
        idle()
        assertNull(model.container.stateFlow.value.errorText)
    }
}
