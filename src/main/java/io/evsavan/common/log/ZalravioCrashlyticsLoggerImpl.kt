/*
 * Writes keys through the shared FirebaseCrashlytics instance, and a null value is stored as an
 * empty string.
 */
package io.evsavan.common.log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class ZalravioCrashlyticsLoggerImpl @Inject constructor() : ZalravioCrashlyticsLogger {

    override fun appInit(deviceId: String?) {
        setCustomKey(DEVICE_ID_KEY, deviceId)
    }

    override fun setCustomKey(key: String, value: String?) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value.orEmpty())
    }

    override fun setCustomerId(customerId: String) {
        // The customer id goes both to the Crashlytics user id and to the CustomerId key, so
        // reports can be searched either way.
        FirebaseCrashlytics.getInstance().setUserId(customerId)
        setCustomKey(CUSTOMER_ID_KEY, customerId)
    }

    private companion object {
        const val DEVICE_ID_KEY = "DeviceId"
        const val CUSTOMER_ID_KEY = "CustomerId"
    }
}
