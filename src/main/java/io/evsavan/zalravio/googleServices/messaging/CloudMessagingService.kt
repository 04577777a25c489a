/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications. Each message
 * is logged, then dropped if its DeviceId equals the device name saved in default preferences, or
 * if it has no title, no body and no recognised Type. Otherwise an id is picked, an Intent for
 * NotificationActivity is built from the data map, NotificationCreator builds the notification,
 * and it is posted on a high-importance channel, followed by a group summary under a fixed id.
 */
package io.evsavan.zalravio.googleServices.messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.evsavan.common.log.logD
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.presentation.mobile.notification.view.NotificationActivity
import kotlin.random.Random

class CloudMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data, title and body are logged before any filtering, so dropped pushes still show up in
        // the log.
        logD(TAG, "remoteMessage data: ${remoteMessage.data}")
        logD(TAG, "remoteMessage title: ${remoteMessage.notification?.title}")
        logD(TAG, "remoteMessage body: ${remoteMessage.notification?.body}")
        handleNotification(remoteMessage)
    }

    override fun onNewToken(token: String) {
        logD(TAG, "Refreshed token received")
    }

    private fun handleNotification(remoteMessage: RemoteMessage) {
        if (shouldShowNotification(remoteMessage)) {
            // The id is chosen first so that the activity intent carries the same id as the posted
            // notification.
            val notificationId = createNotificationId(remoteMessage)
            val intent = getIntentByMessage(remoteMessage, notificationId)
            val notification = NotificationCreator.create(this, remoteMessage, intent)
            sendNotification(notification, notificationId)
            // The summary is reposted after every shown notification under the same id, so it
            // replaces the previous summary.
            showGroupSummary()
        }
    }

    private fun getIntentByMessage(remoteMessage: RemoteMessage, notificationId: Int): Intent {
        // A CameraId key selects the monitor screen for that camera and motion timestamp; any
        // other push opens with its click action.
        return if (remoteMessage.data.containsKey(KEY_CAMERA_ID)) {
            NotificationActivity.newIntent(
                context = applicationContext,
                notificationId = notificationId,
                cameraId = remoteMessage.data[KEY_CAMERA_ID],
                timestamp = PushDataExtractor.getMotionTimestamp(remoteMessage.data),
                type = ScreenType.MONITOR
            )
        } else {
            NotificationActivity.newIntent(
                context = applicationContext,
                notificationId = notificationId,
                clickAction = PushDataExtractor.getClickAction(remoteMessage.data)
            )
        }
    }

    private fun sendNotification(notification: Notification, notificationId: Int) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            "fcm_default_channel", "General notification",
            NotificationManager.IMPORTANCE_HIGH
        )
        // This runs for every notification; creating a channel whose id already exists does not
        // add a second channel.
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(
            notificationId,
            notification
        )
    }

    private fun showGroupSummary() {
        val notification = NotificationCreator.createSummary(this)
        NotificationManagerCompat.from(this).notify(NotificationCreator.MOTIONS_SUMMARY_ID, notification)
    }

    /**
     * Motion pushes get a random id from 1 up to Int.MAX_VALUE exclusive, so each stays separate;
     * every other push uses 0, so a new one replaces the last.
     */
    private fun createNotificationId(remoteMessage: RemoteMessage) = if (
        remoteMessage.data["Type"] ==
        PushType.CAMERAPHONE_MOTION.value
    ) {
        Random.nextInt(1, Int.MAX_VALUE)
    } else {
        0
    }

    private fun shouldShowNotification(message: RemoteMessage): Boolean {
        return !isThisTheSameDevice(message) && isNotificationValid(message)
    }

    // Pushes that originate from this device are not shown
    private fun isThisTheSameDevice(message: RemoteMessage): Boolean {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        // With no saved name, the fallback "def" is compared instead; a push without a DeviceId
        // yields null and never matches.
        val deviceName = sharedPreference.getString(PREFS_KEY_DEVICE_NAME, "def")
        return message.data[KEY_DEVICE_ID] == deviceName
    }

    private fun isNotificationValid(message: RemoteMessage): Boolean {
        val notification = message.notification
        val data = message.data
        val notificationTitle = notification?.title
        val notificationBody = notification?.body

        // A non-empty title or body is enough; a data-only push counts only when its Type equals
        // some PushType value.
        return if (notificationTitle != null && notificationTitle.isNotEmpty()) {
            true
        } else if (notificationBody != null && notificationBody.isNotEmpty()) {
            true
        } else {
            PushType.entries.firstOrNull { it.value == data["Type"] } != null
        }
    }

    companion object {
        const val KEY_DEVICE_ID = "DeviceId"
        const val KEY_CAMERA_ID = "CameraId"
        const val PREFS_KEY_DEVICE_NAME = "device_name"
        const val TAG = "CloudMessagingService"
    }
}
