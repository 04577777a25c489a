/*
 * Builds the agent chat page URL. A private flag picks the base: either a fixed development
 * address, or the host URL stored in shared preferences followed by `/botchat`. The theme and
 * locale are then added as query parameters, read from the app's resource configuration and the
 * JVM default locale at the moment of each call.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.data

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AgentChatUrlProvider @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val sharedPrefs: ISharedPrefWrapper,
) {

    private val devServerUrl: String = "https://203.0.113.10:5174"
    private var isDevServerAllowed = false

    /**
     * Base URL of the agent chat page; the server variant ends with `/botchat`.
     */
    fun chatBaseUrl(): String =
        if (isDevServerAllowed) {
            devServerUrl.trimEnd('/')
        } else {
            // Trimming first means a stored host ending in '/' gives '.../botchat' instead of
            // '...//botchat'.
            sharedPrefs.getHostUrl().trimEnd('/') + "/botchat"
        }

    /**
     * Chat URL with the current theme and locale as query parameters.
     */
    fun chatUrl(): String =
        Uri.parse(chatBaseUrl()).buildUpon()
            .appendQueryParameter("theme", if (isDarkMode()) "dark" else "light")
            .appendQueryParameter("locale", currentLocale())
            .build()
            .toString()

    fun currentLocale(): String {
        val language = Locale.getDefault().language
        return if (language == "") "" else language
    }

    fun isDarkMode(): Boolean {
        // uiMode also packs the device-type bits, so masking keeps only the night bits;
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both end up as "light".
        val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode == Configuration.UI_MODE_NIGHT_YES
    }

}
