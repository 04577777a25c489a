/*
 * Handles a tap on a notification. It reads the extras that newIntent stores, dismisses the tapped
 * notification, and cancels the group summary when that was the last one. It then either passes a
 * click action to the view model or passes camera id, type, timestamp and action to init. While
 * the activity is resumed it collects view model events; StartMainActivity opens the main activity
 * with the click action and finishes this one. onCreate sets up the event collector before it
 * handles the intent.
 */
package io.evsavan.zalravio.presentation.mobile.notification.view

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.googleServices.messaging.ClickAction
import io.evsavan.zalravio.application.googleServices.messaging.ClickActionType
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.presentation.mobile.MobileMainActivity
import io.evsavan.zalravio.presentation.mobile.notification.viewmodel.NotificationViewModel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {

    internal val notificationViewModel: NotificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logde("onCreate NotificationActivity ${intent?.extras}")

        val pushClickAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.extras?.getParcelable(KEY_CLICK_ACTION, ClickAction::class.java)
        } else {
            intent?.extras?.getParcelable(KEY_CLICK_ACTION) as? ClickAction
        }

        logde("onCreate NotificationActivity $pushClickAction")
        logde("onCreate NotificationActivity ${intent?.getStringExtra("click_action")}")
        logde("onCreate NotificationActivity data1 ${intent?.dataString}")
        logde("onCreate NotificationActivity data2 ${intent?.extras?.getString("url")}")

        initFlowListeners()
        handleNotificationIntent()
    }

    private fun handleNotificationIntent() {
        val keyType = intent?.getStringExtra(KEY_TYPE)
        val cameraId = intent?.getStringExtra(KEY_CAMERA_ID)
        // getLongExtra returns the default 0 when the extra is absent, and 0 is mapped to null, so
        // a stored timestamp of exactly 0 also reaches init as null.
        val timestamp = intent?.getLongExtra(KEY_TIMESTAMP, 0).run {
            if (this == 0L) {
                null
            } else {
                this
            }
        }
        val action = intent?.action
        val notificationId = intent?.getIntExtra(KEY_NOTIFICATION_ID, 0)
        // getIntExtra never gives null for a non-null intent, so dismissal in practice depends on
        // an action being set; without a stored id, notification id 0 is cancelled.
        if (action != null && notificationId != null) {
            dismissNotification(notificationId)
        }

        // A click action takes precedence: when one is found, init is never called and the camera,
        // type and timestamp values go unused.
        val pushClickAction = getClickActionFromBundle(intent.extras)
        logde("NotificationActivity pushClickAction $pushClickAction")
        if (pushClickAction != null) {
            notificationViewModel.handleClickAction(pushClickAction)
            return
        }

        notificationViewModel.init(cameraId, keyType, timestamp, action)
    }

    fun getClickActionFromBundle(extra: Bundle?): ClickAction? {
        val pushClickAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extra?.getParcelable(KEY_CLICK_ACTION, ClickAction::class.java)
        } else {
            extra?.getParcelable(KEY_CLICK_ACTION) as? ClickAction
        }
        if (pushClickAction != null) return pushClickAction

        val clickAction = extra?.getString("click_action")
        val clickActionType = ClickActionType.getByValue(clickAction)
        return when (clickActionType) {
            ClickActionType.OPEN_URL -> extra?.getString("url")?.let { ClickAction.OpenUrl(it) }

            ClickActionType.SHOW_WEBVIEW -> extra?.getString("url")?.let { ClickAction.ShowWebView(it) }

            else -> null
        }
    }

    /**
     * repeatOnLifecycle cancels collection when the activity leaves RESUMED and restarts it on
     * each resume, so events are only handled while it is in the foreground.
     */
    private fun initFlowListeners() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                notificationViewModel.events.collect { event ->
                    when (event) {
                        is NotificationViewModel.Event.StartMainActivity -> {
                            startActivity(getIntentForStart())
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun dismissNotification(notificationId: Int) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications = notificationManager.activeNotifications

        // The group key is captured before cancel so it can still be read from the active list.
        val currentNotification = activeNotifications.firstOrNull {
            it.id == notificationId
        }
        notificationManager.cancel(notificationId)
        cancelSummaryIfNoMoreNotificationsExist(currentNotification?.groupKey)
    }

    /**
     * Called after the tapped notification is cancelled. If exactly one notification with the same
     * group key is still active, it is treated as the summary and cancelled; with two or more
     * left, nothing is cancelled.
     */
    private fun cancelSummaryIfNoMoreNotificationsExist(groupKey: String?) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications = notificationManager.activeNotifications
        val currentGroupNotifications = activeNotifications.filter { it.groupKey == groupKey }
        if (currentGroupNotifications.size == 1) {
            notificationManager.cancel(currentGroupNotifications.first().id)
        }
    }

    /**
     * Forwards only a Parcelable click action, not one rebuilt from the string extras. SINGLE_TOP
     * with CLEAR_TOP reuses an existing main activity instead of stacking a new one.
     */
    internal fun getIntentForStart(): Intent {
        val pushClickAction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(KEY_CLICK_ACTION, ClickAction::class.java)
        } else {
            intent?.getParcelableExtra(KEY_CLICK_ACTION) as? ClickAction
        }
        return MobileMainActivity.newIntent(this)
            .putExtra(KEY_CLICK_ACTION, pushClickAction)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        const val KEY_NOTIFICATION_ID = "NotificationId"
        const val KEY_CAMERA_ID = "CameraId"
        const val KEY_TIMESTAMP = "Timestamp"
        const val KEY_TYPE = "KeyType"
        const val KEY_CLICK_ACTION = "ClickAction"
        /**
         * Builds the intent that onCreate reads back. Each key here matches a getter in
         * handleNotificationIntent or getClickActionFromBundle.
         */
        fun newIntent(
            context: Context,
            notificationId: Int,
            cameraId: String? = null,
            timestamp: Long? = null,
            type: ScreenType = ScreenType.UNKNOWN,
            action: String? = null,
            clickAction: ClickAction? = null,
        ): Intent {
            return Intent(context, NotificationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(KEY_NOTIFICATION_ID, notificationId)
                putExtra(KEY_CAMERA_ID, cameraId)
                putExtra(KEY_TIMESTAMP, timestamp)
                // The screen type is stored as its enum name string, which
                // handleNotificationIntent reads as keyType.
                putExtra(KEY_TYPE, type.name)
                putExtra(KEY_CLICK_ACTION, clickAction)
                this.action = action
            }
        }
    }
}
