/*
 * Supplies the server base URL by reading the stored host from shared preferences; if that read
 * throws, the error is reported to Crashlytics and the production host is returned instead.
 */
package io.evsavan.zalravio.application.utils.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import javax.inject.Inject

class HostFactory @Inject constructor(
    private val sharedPrefWrapper: ISharedPrefWrapper
) : IHostFactory {

    override fun getHost(): String {
        return try {
            sharedPrefWrapper.hostUrl
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Server.PROD.host
        }
    }
}
