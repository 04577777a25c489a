/*
 * Forwards in-process LocalBroadcastManager broadcasts about device removal and premium-status
 * changes to the EventCallback given at construction. Call register before events are expected and
 * unregister to stop delivery. Any other action is ignored.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CameramodeEventReceiver(private val handler: EventCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_DEVICE_REMOVED -> {
                handler.deviceRemoved()
            }
            CameramodeEventReceiver.ACTION_PREMIUM_CHANGED -> {
                // A broadcast that lacks the extra counts as not premium.
                val isPremium = intent.getBooleanExtra(EXTRA_PREMIUM_STATUS, false)
                handler.premiumStatusChanged(isPremium)
            }
        }
    }

    fun register(context: Context) {
        val filters = IntentFilter().apply {
            addAction(ACTION_DEVICE_REMOVED)
            addAction(ACTION_PREMIUM_CHANGED)
            // An intent matches only if every one of its categories is in the filter, so this
            // admits intents tagged CATEGORY_DEFAULT. Intents with no category match anyway.
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(this, filters)
    }

    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(this)
    }

    interface EventCallback {
        fun deviceRemoved()
        fun premiumStatusChanged(isGranted: Boolean)
    }

    companion object {
        private const val ACTION_DEVICE_REMOVED = "cameramode.action.DEVICE_REMOVED"

        private const val ACTION_PREMIUM_CHANGED = "cameramode.action.PREMIUM_STATUS_CHANGED"
        private const val EXTRA_PREMIUM_STATUS = "cameramode.extra.EXTRA_PREMIUM_STATUS"
    }
}
