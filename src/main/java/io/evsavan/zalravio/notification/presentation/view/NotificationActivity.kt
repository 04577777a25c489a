/*
 * Reads the camera id, screen type, timestamp, action and notification id from a notification
 * intent and hands them to NotificationViewModel.init. If the intent carries an action, the
 * notification with the given id is cancelled first. While the activity is resumed it listens to
 * the view model's events. On OpenSplashEvent it opens MobileMainActivity and finishes itself. The
 * listeners are set up before init is called.
 */
package io.evsavan.zalravio.notification.presentation.view

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.deeplink.presentation.view.OpenActivityEvent
import io.evsavan.zalravio.notification.presentation.viewmodel.NotificationViewModel
import io.evsavan.zalravio.presentation.mobile.MobileMainActivity
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {
    private val notificationViewModel: NotificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFlowListeners()

        handleNotificationIntent()
    }

    private fun handleNotificationIntent() {
        val type = intent?.getStringExtra(KEY_TYPE)
        val cameraId = intent?.getStringExtra(KEY_CAMERA_ID)
        // A missing extra and a stored 0 both read back as 0, and both become null here.
        val timestamp = intent?.getLongExtra(KEY_TIMESTAMP, 0L)
            .takeIf { it != 0L }
        val action = intent?.action
        // getIntExtra falls back to 0, so this is non-null whenever the intent exists. An intent
        // with an action but no id extra therefore cancels notification 0.
        val notificationId = intent?.getIntExtra(KEY_NOTIFICATION_ID, 0)

        if (action != null && notificationId != null) {
            dismissSummaryNotifications(notificationId)
        }

        notificationViewModel.init(cameraId, type, timestamp, action)
    }

    private fun initFlowListeners() {
        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED and starts again on the next
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                notificationViewModel.eventsFlow.collect {
                    when (it) {
                        is OpenActivityEvent.OpenSplashEvent -> {
                            startActivity(getIntentForStart())
                            // Finishing removes this activity, so pressing back from the main
                            // screen does not return to it.
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun dismissSummaryNotifications(notificationId: Int) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    private fun getIntentForStart(): Intent {
        // With CLEAR_TOP and SINGLE_TOP, an existing MobileMainActivity is reused and the activities
        // above it are removed, instead of stacking a new copy.
        return MobileMainActivity.newIntent(this)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        const val KEY_TYPE = "KeyType"
        const val KEY_CAMERA_ID = "CameraId"
        const val KEY_TIMESTAMP = "Timestamp"
        const val KEY_NOTIFICATION_ID = "NotificationId"

        /**
         * Builds the intent that handleNotificationIntent reads. The type is stored as the enum's
         * name string, and the action goes into the intent action rather than an extra.
         */
        fun newIntent(
            context: Context,
            notificationId: Int,
            cameraId: String? = null,
            timestamp: Long? = null,
            type: ScreenType = ScreenType.UNKNOWN,
            action: String? = null
        ): Intent {
            return Intent(context, NotificationActivity::class.java)
                .putExtra(KEY_NOTIFICATION_ID, notificationId)
                .putExtra(KEY_CAMERA_ID, cameraId)
                .putExtra(KEY_TIMESTAMP, timestamp)
                .putExtra(KEY_TYPE, type.name)
                .setAction(action)
        }
    }
}
