/*
 * Builds Intents with one of two custom actions plus the default category; the premium-status
 * Intent also carries a Boolean extra.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.polling

import android.content.Context
import android.content.Intent

object CameramodeEvent {
    const val ACTION_PREMIUM_STATUS_CHANGED =
        "cameramode.action.PREMIUM_STATUS_CHANGED"
    const val ACTION_DEVICE_REMOVED = "cameramode.action.DEVICE_REMOVED"

    /**
     * Key under which createPremiumChanged stores the granted flag, so readers must look it up
     * with this same constant.
     */
    const val EXTRA_PREMIUM_STATUS =
        "cameramode.extra.EXTRA_PREMIUM_STATUS"

    fun createDeviceRemoved(context: Context): Intent = Intent().apply {
        action = ACTION_DEVICE_REMOVED
        addCategory(Intent.CATEGORY_DEFAULT)
    }

    fun createPremiumChanged(context: Context, isGranted: Boolean): Intent = Intent().apply {
        action = ACTION_PREMIUM_STATUS_CHANGED
        addCategory(Intent.CATEGORY_DEFAULT)
        putExtra(EXTRA_PREMIUM_STATUS, isGranted)
    }
}
