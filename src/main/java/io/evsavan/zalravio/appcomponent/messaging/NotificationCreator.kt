/*
 * Builds the notifications that CloudMessagingService posts. create takes the title and body from
 * the notification part first and from PushDataExtractor second. It also downloads an optional
 * picture, and for motion pushes it adds a mute action and a group key. createSummary builds the
 * matching group summary. Both use DEFAULT_NOTIFICATION_CHANNEL_ID, which the caller must create
 * on API 26+ before posting.
 */
package io.evsavan.zalravio.appcomponent.messaging

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import io.evsavan.zalravio.R
import kotlin.Int.Companion.MAX_VALUE
import kotlin.random.Random

class NotificationCreator {

    companion object {
        const val DEFAULT_NOTIFICATION_CHANNEL_ID = "fcm_default_channel"
        const val DEFAULT_NOTIFICATION_CHANNEL_NAME = "General notification"
        const val MOTIONS_SUMMARY_ID = 1001

        /**
         * Group key shared by motion notifications and the summary from createSummary; the summary
         * only bundles notifications that carry the same key.
         */
        private const val GROUP_KEY_MOTIONS = "io.zalravio.zalravio.MOTIONS"

        fun create(
            context: Context,
            remoteMessage: RemoteMessage,
            intent: Intent
        ): Notification {
            val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val title = getTitle(context, remoteMessage)
            val body = getBody(context, remoteMessage)
            val contentIntent =
                createPendingIntent(context, intent)
            val pictureBitmap = getPicture(context, remoteMessage.data)
            val pushAction = getPushActionByType(remoteMessage)

            val notificationBuilder = NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_logo)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(contentIntent)
            // Only motion pushes get an action. It reuses the click intent with the action string
            // MUTE_NOTIFICATION_ACTION set, and only these notifications join the motion group.
            pushAction?.let {
                val action = createPendingIntent(context, intent, it.value)
                notificationBuilder.addAction(
                    it.icon,
                    context.getString(it.titleRes),
                    action
                ).setGroup(GROUP_KEY_MOTIONS)
            }
            // When a picture is present, it shows as the large icon when collapsed and as a big
            // picture when expanded.
            pictureBitmap?.let {
                notificationBuilder
                    .setLargeIcon(it)
                    .setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(it)
                            // force hide large icon when notification expanded
                            .bigLargeIcon(null as Bitmap?)
                    )
            }

            return notificationBuilder.build()
        }

        /**
         * Falls back in order: the notification title, then the motion title built from data, then
         * the app name, so the result is never null.
         */
        private fun getTitle(context: Context, remoteMessage: RemoteMessage): String {
            var title = remoteMessage.notification?.title
            if (title == null) {
                title = getTitleFromData(context, remoteMessage.data)
            }
            if (title == null) {
                title = context.getString(R.string.app_name)
            }
            return title
        }

        private fun getTitleFromData(context: Context, data: Map<String, String>): String? {
            return PushDataExtractor.getTitle(context, data)
        }

        /**
         * Uses the same order as the title but ends at an empty string, which covers non-motion
         * data pushes that have no notification body.
         */
        private fun getBody(context: Context, remoteMessage: RemoteMessage): String {
            return remoteMessage.notification?.body ?: PushDataExtractor.getBody(context, remoteMessage.data) ?: ""
        }

        /**
         * Loads the image synchronously with Glide's submit().get(), which blocks the calling
         * thread. Any load failure is recorded in Crashlytics, and the notification is built
         * without a picture.
         */
        private fun getPicture(context: Context, data: Map<String, String>): Bitmap? {
            var pictureBitmap: Bitmap? = null
            val pictureUrl = PushDataExtractor.getPictureUrl(data)
            if (!pictureUrl.isNullOrEmpty()) {
                try {
                    pictureBitmap = Glide.with(context)
                        .asBitmap().load(pictureUrl)
                        .submit().get()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            return pictureBitmap
        }

        /**
         * When action is given, it is set on the caller's Intent object itself, not on a new one.
         */
        private fun createPendingIntent(
            context: Context,
            intentOnPushClick: Intent,
            action: String? = null
        ): PendingIntent {
            // put the selected push action on the intent
            action?.let { intentOnPushClick.action = action }
            // A random request code keeps the new PendingIntent from matching and reusing an
            // earlier one for the same intent.
            val requestCode = Random.nextInt(1, MAX_VALUE)
            // API 31 and later require an explicit mutability flag; older versions pass no flags.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
            return PendingIntent.getActivity(
                context,
                requestCode,
                intentOnPushClick,
                flags
            )
        }

        private fun getPushActionByType(remoteMessage: RemoteMessage): PushAction? {
            return when (remoteMessage.data["Type"]) {
                PushType.CAMERAPHONE_MOTION.value -> PushAction.MUTE
                else -> null
            }
        }

        /**
         * A summary with empty text that only bundles the motion group; auto-cancel removes it
         * when tapped.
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
    }

    /**
     * Actions offered on a notification: an icon, a label resource, and the string set as the
     * intent action when the action is chosen.
     */
    private enum class PushAction(@DrawableRes val icon: Int, @StringRes val titleRes: Int, val value: String) {
        MUTE(R.drawable.ic_notifications_off, R.string.notification_action_mute, "MUTE_NOTIFICATION_ACTION")
    }
}
