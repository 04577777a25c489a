package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentBuildFreshnessChecker
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentChatUrlProvider
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import java.lang.reflect.Proxy
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiAgentViewModelTest {
    private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun chatPageGetsTheDeviceLanguage() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val prefs = stub<ISharedPrefWrapper> { if (it == "getHostUrl") "https://h.example" else null }
            val buildConfig = stub<BuildConfigWrapper> { if (it == "isDebugOrBeta") false else null }
            val urls = AgentChatUrlProvider(ApplicationProvider.getApplicationContext(), prefs)
            val model = AiAgentViewModel(
                ApplicationProvider.getApplicationContext(), prefs, stub<AuthRepository>(), buildConfig,
                stub<IDeeplinkInteractor>(), stub<AgentUnreadRepository>(), urls,
                AgentBuildFreshnessChecker(urls, prefs, buildConfig),
            )

            assertEquals("de", JSONObject(model.webViewConfigJson(visible = true)).getString("locale"))
            assertEquals("de", Uri.parse(model.chatUrl).getQueryParameter("locale"))
        } finally {
            Locale.setDefault(default)
        }
    }
}
