/*
 * Tests the TV ServersViewModel with a custom host already saved. The preference and build-config
 * proxies return null for anything they don't stub. storedHost acts as a one-key store that
 * getHostUrl reads and setHostUrl overwrites. The first test checks the server list and that
 * submitting the current host only closes the screen. The second checks that a non-http URL leaves
 * the stored host alone and shows an error until dismissed.
 */
package io.evsavan.zalravio.presentation.tv.servers

import android.os.Looper
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class ServersViewModelTest {
    /**
     * Starts as a custom host, so it is both the current selection and an extra list entry.
     */
    private var storedHost = "https://my.host"
    /**
     * Unstubbed preference methods return null rather than throwing.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedPrefWrapper::class.java)) { _, m, args ->
        when (m.name) {
            "getHostUrl" -> storedHost
            "setHostUrl" -> { storedHost = args[0] as String; null }
            else -> null
        }
    } as ISharedPrefWrapper
    private val buildConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuildConfigWrapper::class.java)) { _, m, _ ->
        if (m.name == "isDebugOrBeta") true else null
    } as BuildConfigWrapper

    // These paths never sign out, so the use case is only allocated, never run
    private val signOut = Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        (it.get(null) as Unsafe).allocateInstance(SignOutUseCase::class.java) as SignOutUseCase
    }
    /**
     * The view model reads storedHost while it is being built, so the field must be declared
     * before it.
     */
    private val model = ServersViewModel(prefs, signOut, buildConfig)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Waits up to 1000 ms and yields null when no event is emitted.
     */
    private fun nextEvent() = runBlocking { withTimeoutOrNull(1000) { model.container.sideEffectFlow.first() } }

    @Test
    fun savedCustomHostIsOfferedAndSubmittingItOnlyCloses() {
        val state = model.container.stateFlow.value
        // The saved custom host comes after the built-in DEV, STAGE and PROD hosts, in that order.
        assertEquals(listOf(Server.DEV.host, Server.STAGE.host, Server.PROD.host, "https://my.host"), state.servers)
        assertTrue(state.isCustomBaseUrlAvailable)
        // Nothing is selected, so the stored host stays the choice; submitting only emits Dismiss
        // and leaves storedHost unchanged.
        model.onSubmitClick()
        idle()
        assertEquals(ServersViewModel.Event.Dismiss, nextEvent())
        assertEquals("https://my.host", storedHost)
    }

    @Test
    fun baseUrlWithoutHttpKeepsTheAlertOpenWithAnErrorUntilDismissed() {
        model.saveBaseUrl("ftp://my.host")
        idle()
        assertEquals("URL is not valid", model.container.stateFlow.value.errorText)
        assertEquals(ServersViewModel.Event.ShowEnterBaseUrlAlert, nextEvent())
        assertEquals("https://my.host", storedHost)
        model.onDismiss()
        idle()
        assertNull(model.container.stateFlow.value.errorText)
    }
}
