/*
 * Builds the system notification for an incoming push message from the data fields read by
 * PushDataExtractor and the message's notification payload. create resolves the title, body, tap
 * intent, optional picture and optional action button, then assembles them on the default channel.
 * Motion pushes that carry an event type get a settings button and join a shared group, and
 * createSummary builds the summary for that group. The picture loads synchronously, so create must
 * run off the main thread.
 */
package io.evsavan.zalravio.googleServices.messaging

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import io.evsavan.zalravio.R
import io.evsavan.zalravio.presentation.mobile.main.view.MainStartAction
import kotlin.random.Random

object NotificationCreator {
    const val MOTIONS_SUMMARY_ID = 1001
    const val DEFAULT_NOTIFICATION_CHANNEL_NAME = "General notification"
    const val DEFAULT_NOTIFICATION_CHANNEL_ID = "fcm_default_channel"

    private const val GROUP_KEY_MOTIONS = "io.zalravio.zalravio.MOTIONS"

    fun create(
        context: Context,
        remoteMessage: RemoteMessage,
        intentOnPushClick: Intent
    ): Notification {

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val title = getTitle(context, remoteMessage)
        val body = getBody(remoteMessage)
        val pendingIntent = createPendingIntent(context, intentOnPushClick)
        // Blocks until the download ends; null means the notification gets no picture style.
        val pictureData = getPicture(context, remoteMessage.data)
        val pushAction = getPushActionByType(remoteMessage)

        val notificationBuilder =
            NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_logo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // Only a motion push with a readable event type yields an action. Its button gets its own
        // intent carrying the action value, and the notification joins the motions group so the
        // summary can collapse it.
        pushAction?.let {
            val pendingIntent = createPendingIntent(context, intentOnPushClick, action = it.value)
            notificationBuilder
                .addAction(
                    pushAction.icon,
                    context.getString(pushAction.titleRes),
                    pendingIntent
                )
                .setGroup(GROUP_KEY_MOTIONS)
        }

        // The bitmap is the large icon while collapsed; bigLargeIcon(null) hides that icon when
        // expanded so the picture is not shown twice.
        pictureData?.let {
            notificationBuilder
                .setLargeIcon(it)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(it)
                        .bigLargeIcon(null as Bitmap?)
                )
        }

        return notificationBuilder.build()
    }

    /**
     * Fallback order is the motion Title, then the notification title, then the app name. For
     * example, a non-motion push with no notification block is titled with the app name.
     */
    private fun getTitle(context: Context, remoteMessage: RemoteMessage): String {
        return PushDataExtractor.getTitle(remoteMessage.data)
            ?: remoteMessage.notification?.title
            ?: context.getString(R.string.app_name)
    }

    /**
     * Same order as getTitle, but it ends in an empty string.
     */
    private fun getBody(remoteMessage: RemoteMessage): String {
        return PushDataExtractor.getBody(remoteMessage.data)
            ?: remoteMessage.notification?.body
            ?: ""
    }

    // Loads the image synchronously; must not be called on the main thread.
    private fun getPicture(context: Context, data: Map<String, String>): Bitmap? {
        // An empty ImageUrl is treated like a missing one, so no load is attempted.
        return PushDataExtractor.getPictureUrl(data)
            ?.takeIf { it.isNotEmpty() }
            ?.let { imageUrl ->
                try {
                    return@let Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                        .get()
                } catch (exception: Exception) {
                    // Any load failure is recorded and becomes null, so the notification is still
                    // posted without a picture.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    null
                }
            }
    }

    private fun createPendingIntent(
        context: Context,
        intentOnPushClick: Intent,
        action: String? = null,
    ): PendingIntent {
        // This sets the action on the caller's Intent object itself.
        action?.let { intentOnPushClick.action = action }

        // FLAG_IMMUTABLE is set only from API 31 on; older versions pass no flags.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }

        // A random request code from 1 to Int.MAX_VALUE - 1 makes it unlikely that this
        // PendingIntent matches one held by an earlier notification.
        return PendingIntent.getActivity(
            context,
            Random.nextInt(1, Int.MAX_VALUE),
            intentOnPushClick,
            flag
        )
    }

    /**
     * Returns null for any type other than CAMERAPHONE_MOTION, and also when getEventType returns
     * null.
     */
    private fun getPushActionByType(remoteMessage: RemoteMessage): PushAction? {
        return when (remoteMessage.data[PushDataExtractor.KEY_DATA_TYPE]) {
            PushType.CAMERAPHONE_MOTION.value -> {
                val eventType =
                    PushDataExtractor.getEventType(remoteMessage.data) ?: return null

                PushAction.EventSettings(
                    MainStartAction
                        .fromEventType(eventType)
                        .toString()
                )
            }

            else -> null
        }
    }

    /**
     * Title and text are empty. The group key and summary flag let motion notifications in the
     * group collapse under this one.
     */
    fun createSummary(context: Context): Notification {
        return NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
            .setContentTitle("")
            .setContentText("")
            .setSmallIcon(R.drawable.notification_logo)
            .setGroup(GROUP_KEY_MOTIONS)
            .setAutoCancel(true)
            .setGroupSummary(true)
            .build()
    }

    /**
     * Describes a notification button: value becomes the Intent action, and icon and titleRes are
     * passed to addAction.
     */
    private sealed interface PushAction {
        val value: String
        val icon: Int
        val titleRes: Int

        data class EventSettings(override val value: String) : PushAction {
            override val icon: Int = R.drawable.ic_settings_outline_24
            override val titleRes: Int = R.string.notification_action_detection_settings
        }
    }
}
