// Stand-in for AppMetrica core utils (io.appmetrica.analytics:analytics-core-utils), which is not served here.
package io.appmetrica.analytics.coreutils.internal.time

import android.os.SystemClock

class SystemTimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
