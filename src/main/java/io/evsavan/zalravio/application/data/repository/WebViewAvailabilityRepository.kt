/*
 * Reports whether the device has a WebView provider. WebViewCompat returns the current WebView
 * package, and a null package means none is available, which gives false.
 */
package io.evsavan.zalravio.application.data.repository

import android.content.Context
import androidx.webkit.WebViewCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.domain.repository.IWebViewAvailabilityRepository
import javax.inject.Inject

class WebViewAvailabilityRepository @Inject constructor(
    @ApplicationContext private val context: Context
) : IWebViewAvailabilityRepository {
    override fun isAvailable(): Boolean =
        WebViewCompat.getCurrentWebViewPackage(context) != null
}
