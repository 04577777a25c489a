// Stand-in for the OneSignal SDK (com.onesignal:OneSignal 5.x): keeps the user id; the permission answer comes from the system.
package com.onesignal

import android.content.Context
import androidx.core.app.NotificationManagerCompat

public object OneSignal {
    private var context: Context? = null

    public var externalId: String? = null
        private set

    /**
     * appId is ignored and nothing is registered with OneSignal's servers; login only stores the
     * id.
     */
    @JvmStatic
    public fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext
    }

    @JvmStatic
    public fun login(externalId: String) {
        this.externalId = externalId
    }

    public val Notifications: NotificationsManager = NotificationsManager()

    public class NotificationsManager internal constructor() {
        /** Says whether notifications are allowed; no prompt is shown. */
        public suspend fun requestPermission(fallbackToSettings: Boolean): Boolean =
            context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
    }
}
