/*
 * Reports whether the device has a WebView provider by asking WebViewCompat for the current
 * WebView package, which is null when none is installed or enabled.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import android.content.Context
import androidx.webkit.WebViewCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.domain.repository.IWebViewAvailabilityRepository
import javax.inject.Inject

class WebViewAvailabilityRepository @Inject constructor(
    @ApplicationContext private val context: Context
) : IWebViewAvailabilityRepository {

    override fun isAvailable(): Boolean {
        return WebViewCompat.getCurrentWebViewPackage(context) != null
    }
}
