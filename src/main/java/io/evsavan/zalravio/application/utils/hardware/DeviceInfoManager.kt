/*
 * Reads the device's total RAM through the system activity service and reports it as whole
 * gigabytes. The optimization decision is derived from that figure, so both methods query the
 * system on every call.
 */
package io.evsavan.zalravio.application.utils.hardware

import android.app.ActivityManager
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToInt

class DeviceInfoManager @Inject constructor(
    @param:ApplicationContext private val context: Context
) : IDeviceInfoManager {

    override fun getDeviceMemoryInfo(): Int {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Total memory in gigabytes, rounded
        return (memoryInfo.totalMem / 1024F / 1024F / 1024F).roundToInt()
    }

    override fun shouldEnableOptimizations(): Boolean {
        // Inclusive check: a device that reports 3 GB enables optimizations, while one with 3.6 GB
        // rounds to 4 and does not.
        return getDeviceMemoryInfo() <= DEVICE_MEM_GB_THRESHOLD
    }

    private companion object {
        @Deprecated("Deprecated threshold")
        const val DEVICE_MEM_GB_THRESHOLD: Int = 3
    }
}
