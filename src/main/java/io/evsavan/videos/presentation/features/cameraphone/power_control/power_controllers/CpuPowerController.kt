/*
 * Keeps the CPU running with the screen off through one partial wake lock, tagged with the app's
 * package name.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers

import android.content.Context
import android.os.PowerManager

class CpuPowerController(
    context: Context,
) : PowerController {

    private val powerManager = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
    private val wakeLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "${context.packageName}_CameraPhone_CPU")

    override fun lock() {
        // Acquired with no timeout, so it stays held until unlock releases it.
        wakeLock.acquire()
    }

    override fun unlock() {
        wakeLock.release()
    }

    override fun isHeld(): Boolean = wakeLock.isHeld
}
