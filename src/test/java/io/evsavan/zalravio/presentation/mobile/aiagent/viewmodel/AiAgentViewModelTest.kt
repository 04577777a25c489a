/*
 * Checks that the AI agent chat gets the device language both in the web view config JSON and as a
 * "locale" query parameter of the chat URL. It sets the default locale to Germany and then expects
 * "de" in both places.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentBuildFreshnessChecker
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentChatUrlProvider
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiAgentViewModelTest {
    @Test
    fun chatPageGetsTheDeviceLanguage() {
        // The default locale is saved here and restored in finally, so other tests in the same JVM
        // never see Germany.
        val default = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // A fixed host URL lets the chat URL be built and parsed. Debug-or-beta returns false,
            // so the release-build branch is used.
            val prefs = fakeByName<ISharedPrefWrapper> { if (it == "getHostUrl") "https://h.example" else null }
            val buildConfig = fakeByName<BuildConfigWrapper> { if (it == "isDebugOrBeta") false else null }
            val urls = AgentChatUrlProvider(ApplicationProvider.getApplicationContext(), prefs)
            val model = AiAgentViewModel(
                ApplicationProvider.getApplicationContext(), prefs, fakeByName<AuthRepository>(), buildConfig,
                fakeByName<IDeeplinkInteractor>(), fakeByName<AgentUnreadRepository>(), urls,
                AgentBuildFreshnessChecker(urls, prefs, buildConfig),
            )

            // The locale is read from both the config JSON and the URL, so both paths must use the
            // language of the default locale.
            assertEquals("de", JSONObject(model.webViewConfigJson(visible = true)).getString("locale"))
            assertEquals("de", Uri.parse(model.chatUrl).getQueryParameter("locale"))
        } finally {
            Locale.setDefault(default)
        }
    }
}
