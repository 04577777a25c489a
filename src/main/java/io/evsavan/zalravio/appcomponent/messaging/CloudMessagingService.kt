/*
 * Receives Firebase pushes, decides whether to show them, and posts a system notification.
 * onMessageReceived logs the payload and passes it to openActivityByNotification. That method
 * filters by device ID and content, picks a notification ID, builds the NotificationActivity
 * intent, asks NotificationCreator for the notification and posts it. On Android N and later, a
 * group summary is posted after each shown notification. The device identity is read from the
 * default shared preferences under PREFS_KEY_DEVICE_NAME.
 */
package io.evsavan.zalravio.appcomponent.messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.evsavan.zalravio.appcomponent.messaging.NotificationCreator.Companion.DEFAULT_NOTIFICATION_CHANNEL_ID
import io.evsavan.zalravio.appcomponent.messaging.NotificationCreator.Companion.DEFAULT_NOTIFICATION_CHANNEL_NAME
import io.evsavan.zalravio.appcomponent.messaging.NotificationCreator.Companion.MOTIONS_SUMMARY_ID
import io.evsavan.common.log.logD
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.notification.presentation.view.NotificationActivity
import kotlin.Int.Companion.MAX_VALUE
import kotlin.random.Random

class CloudMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logD(TAG, "remoteMessage data: ${remoteMessage.data}")
        logD(TAG, "remoteMessage title: ${remoteMessage.notification?.title}")
        logD(TAG, "remoteMessage body: ${remoteMessage.notification?.body}")
        openActivityByNotification(remoteMessage)
    }

    /**
     * A payload with CameraId opens the monitor screen for that camera at the motion timestamp,
     * which is null for non-motion types or an unparseable time. Any other payload opens
     * NotificationActivity with only the notification ID.
     */
    private fun getIntentByMessage(remoteMessage: RemoteMessage, notificationId: Int): Intent {
        return if (remoteMessage.data.containsKey(KEY_CAMERA_ID)) {
            NotificationActivity.newIntent(
                applicationContext,
                notificationId,
                cameraId = remoteMessage.data[KEY_CAMERA_ID],
                timestamp = PushDataExtractor.getMotionTimestamp(remoteMessage.data),
                type = ScreenType.MONITOR
            )
        } else {
            NotificationActivity.newIntent(
                applicationContext,
                notificationId
            )
        }
    }


    override fun onNewToken(token: String) {
        logD(TAG, "Refreshed token: $token")
    }

    /**
     * The ID is created before the intent, so the activity receives the same ID the notification
     * is posted under.
     */
    private fun openActivityByNotification(remoteMessage: RemoteMessage) {
        if (isNotificationShownPossible(remoteMessage)) {
            val notificationId = createNotificationId(remoteMessage)
            val intent = getIntentByMessage(remoteMessage, notificationId)
            val notificationPushBuilder =
                NotificationCreator.create(this, remoteMessage, intent)
            sendNotification(notificationPushBuilder, notificationId)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showGroupSummary()
            }
        }
    }

    private fun sendNotification(notification: Notification, notificationId: Int) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 26, a notification posted to a channel that doesn't exist is not shown, so the
        // channel is created before every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                DEFAULT_NOTIFICATION_CHANNEL_ID,
                DEFAULT_NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Uses the fixed MOTIONS_SUMMARY_ID, so repeated calls replace one summary instead of adding
     * new ones.
     */
    private fun showGroupSummary() {
        val notification = NotificationCreator.createSummary(this)
        NotificationManagerCompat.from(this).notify(MOTIONS_SUMMARY_ID, notification)
    }

    /**
     * Each motion push gets a random ID from 1 up to but not including Int.MAX_VALUE, so each one
     * stays as its own notification. Every other push uses 0, so a later one replaces the earlier
     * one.
     */
    private fun createNotificationId(remoteMessage: RemoteMessage): Int {
        val motionCanvasId: Int = 0
        return if (remoteMessage.data["Type"] == PushType.CAMERAPHONE_MOTION.value) {
            Random.nextInt(1, MAX_VALUE)
        } else motionCanvasId
    }

    private fun isNotificationShownPossible(message: RemoteMessage): Boolean {
        return !isThisTheSameDevice(message) && isNotificationValid(message)
    }

    /**
     * Returns true only when the payload has a DeviceId that differs from the stored device name.
     * A missing DeviceId gives false, and a missing preference is compared as an empty default.
     */
    private fun isThisTheSameDevice(message: RemoteMessage): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val deviceName = preferences.getString(PREFS_KEY_DEVICE_NAME, "")
        val deviceIdFromMessage = message.data[KEY_DEVICE_ID]
        return deviceIdFromMessage != null && deviceIdFromMessage != deviceName
    }

    /**
     * A message is valid if it has a non-empty notification title or body, or if its data Type
     * matches a PushType value. For example, a data-only message with Type CAMERAPHONE_MOTION
     * passes.
     */
    private fun isNotificationValid(message: RemoteMessage): Boolean {
        val notification = message.notification
        val data = message.data
        if (notification?.title != null && notification.title?.length!! > 0) return true
        if (notification?.body != null && notification.body?.length!! > 0) return true
        for (messageType in PushType.values()) {
            if (messageType.value == data["Type"]) return true
        }
        return false
    }

    companion object {
        const val TAG = "CloudMessagingService"

        const val KEY_DEVICE_ID = "DeviceId"
        const val KEY_CAMERA_ID = "CameraId"

        const val PREFS_KEY_DEVICE_NAME = "device_name"
    }
}
