/*
 * Contract for turning push-message data into an Intent and launching activities from it.
 */
package io.evsavan.videos.presentation.features.services

import android.content.Intent
import io.reactivex.Single

interface NotificationNavigator {
    fun getIntentByNotificationData(remoteMessageData: Map<String, String>): Single<Intent>
    fun openActivity(intent: Intent)
}
