/*
 * Runs a foreground service that keeps a camera stream going through the injected controller.
 * onStartCommand checks camera permission, posts the foreground notification, watches the
 * controller's state, and then either starts the controller or tears down, depending on the intent
 * action and whether the controller is prepared. Every teardown path goes through
 * stopStreamingService, whose streamFinished guard makes its work run at most once per service
 * instance.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.streamingService

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.cameraphone.domain.CameraphoneController
import io.evsavan.cameraphone.domain.models.CameraphoneState
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.presentation.mobile.MobileMainActivity
import io.evsavan.zalravio.presentation.mobile.R
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoStreamingService : Hilt_VideoStreamingService() {
    @Inject
    lateinit var cameraphoneController: CameraphoneController

    @Inject
    lateinit var permissionsChecker: PermissionsChecker

    /**
     * Set by stopStreamingService and never cleared, so calls from the collector, onDestroy or a
     * failure path after the first do nothing.
     */
    private var streamFinished = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Without camera permission the service stops before posting any notification and asks not
        // to be recreated.
        if (!hasRequiredPermissions()) {
            stopSelf()
            return START_NOT_STICKY
        }

        // If startForeground throws a SecurityException, showNotification tears the service down.
        showNotification("Video stream started")

        // The collector runs in the service's lifecycle scope, so it ends when the service is
        // destroyed; a NotRegistered state at any point ends the service.
        lifecycleScope.launch {
            cameraphoneController.state.collect {
                when (it) {
                    is CameraphoneState.NotRegistered -> {
                        stopStreamingService()
                    }
                    else -> {
                        /* Do nothing */
                    }
                }
            }
        }

        // A null intent has a null action, so a sticky restart starts streaming again when the
        // controller is prepared; only ACTION_STOP or an unprepared controller leads to teardown.
        if (intent?.action != ACTION_STOP && cameraphoneController.isPrepared()) {
            startStreamingService()
        } else {
            stopStreamingService()
        }

        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopStreamingService()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Only stops the controller without setting streamFinished, so a later
        // stopStreamingService still does its full teardown.
        cameraphoneController.stop()
    }

    private fun startStreamingService() {
        lifecycleScope.launch {
            // Any exception from start ends the service through stopStreamingService instead of
            // escaping the coroutine.
            runCatching {
                cameraphoneController.start()
            }.onFailure {
                stopStreamingService()
            }
        }
    }

    private fun stopStreamingService() {
        if (streamFinished) return
        streamFinished = true
        cameraphoneController.stop()
        // Removes the notification together with the foreground status before the service stops
        // itself.
        ServiceCompat.stopForeground(
            this@VideoStreamingService,
            ServiceCompat.STOP_FOREGROUND_REMOVE
        )
        stopSelf()
    }

    private fun hasRequiredPermissions(): Boolean {
        return permissionsChecker.hasCameraPermissions()
    }

    private fun showNotification(message: String, image: Bitmap? = null) {
        val notification = createNotification(message, image)

        try {
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                notification,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
                } else {
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE
                }
            )
        } catch (e: SecurityException) {
            stopStreamingService()
        }
    }

    private fun createNotification(text: String, image: Bitmap?): Notification {
        val channel = NotificationChannel(
            "camera_channel_01",
            "Zalravio service notifications",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every notification build; creating a channel whose ID already exists does not
        // create a second one.
        notificationManager.createNotificationChannel(channel)

        val intent = Intent(this, MobileMainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        return NotificationCompat.Builder(this, "camera_channel_01")
            .setContentTitle(baseContext.resources.getString(R.string.app_name))
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCategory(Notification.CATEGORY_STATUS)
            .setLargeIcon(image)
            .setSmallIcon(R.drawable.notification_logo)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 1337

        /**
         * Intent action that makes onStartCommand tear down instead of starting the stream.
         */
        const val ACTION_STOP = "StopStreamingService"
    }
}
