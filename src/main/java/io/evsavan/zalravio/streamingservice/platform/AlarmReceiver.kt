/*
 * Broadcast receiver that starts VideoStreamingService as a foreground service each time it
 * receives an intent, unless the service is already running. The intent's contents are ignored.
 * isMyServiceRunning checks the activity manager's list of running services before any start
 * request is made.
 */
package io.evsavan.zalravio.streamingservice.platform

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.common.log.logD
import io.evsavan.common.log.logI

@AndroidEntryPoint
class AlarmReceiver : Hilt_AlarmReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        logD(TAG, "onReceive")

        // Checking first means a start request is issued only when no matching service is listed.
        if (isMyServiceRunning(VideoStreamingService::class.java, context).not()) {
            ZalravioApplication.startForegroundService(context, VideoStreamingService::class.java)
        }
    }

    private fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for as many entries as the system will return. Matching compares
        // fully qualified class names, so only this exact class counts as running.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                logI(TAG, "${service.service.className} already running")
                return true
            }
        }
        logI(TAG, "$serviceClass not running")
        return false
    }

    companion object {
        private const val TAG = "AlarmReceiver"
    }
}
