/*
 * Contract for reading device memory size and deciding whether optimizations apply.
 */
package io.evsavan.zalravio.application.utils.hardware

interface IDeviceInfoManager {
    fun getDeviceMemoryInfo(): Int
    fun shouldEnableOptimizations(): Boolean
}
