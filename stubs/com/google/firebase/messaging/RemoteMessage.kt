// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging): read, as the
// library does, from the extras of the MESSAGING_EVENT intent (data keys, and the gcm.n./gcm.notification. keys of the
// notification's title and body).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val extras: Bundle) {

    /** The data payload: every string extra but the ones the transport reserves. */
    val data: Map<String, String>
        get() = extras.keySet().filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in RESERVED }
            .mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()

    /**
     * Any gcm.n. or gcm.notification. key makes a notification here; the library requires the
     * gcm.n.e flag set to 1.
     */
    val notification: Notification?
        get() = if (extras.keySet().any { it.startsWith("gcm.n.") || it.startsWith("gcm.notification.") }) {
            Notification(notificationValue("title"), notificationValue("body"))
        } else {
            null
        }

    val from: String? get() = extras.getString("from")

    private fun notificationValue(key: String) = extras.getString("gcm.n.$key") ?: extras.getString("gcm.notification.$key")

    class Notification(val title: String?, val body: String?)

    private companion object {
        val RESERVED = setOf("from", "message_type", "collapse_key")
    }
}
