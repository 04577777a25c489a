// Stand-in for Firebase Cloud Messaging's service base (com.google.firebase:firebase-messaging): a MESSAGING_EVENT
// intent started at the service becomes the RemoteMessage handed to onMessageReceived, on a background thread as
// the library's does.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import java.util.concurrent.Executors

abstract class FirebaseMessagingService : Service() {

    private val executor = Executors.newSingleThreadExecutor()

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        executor.execute {
            // No duplicate check: the library drops a repeat of a recently received message id,
            // which this stub delivers again.
            if (intent?.action == ACTION_MESSAGING_EVENT) onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
