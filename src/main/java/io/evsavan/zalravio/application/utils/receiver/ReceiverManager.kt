/*
 * Registers and unregisters broadcast receivers on the injected application context, turning any
 * thrown exception into a logged false result instead of letting it propagate.
 */
package io.evsavan.zalravio.application.utils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.common.log.logE

import javax.inject.Inject

class ReceiverManager @Inject constructor(
    @ApplicationContext private val context: Context
) : IReceiverManager {

    companion object {
        private const val TAG = "ReceiverManager"
    }

    override fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter): Boolean {
        return try {
            context.registerReceiver(receiver, filter)
            true
        } catch (e: Exception) {
            logE(tag = TAG, message = "registerReceiver: $e")
            false
        }
    }

    /**
     * Android throws when asked to unregister a receiver that is not registered; here that becomes
     * false, so a repeated call does not crash the caller.
     */
    override fun unregisterReceiver(receiver: BroadcastReceiver): Boolean {
        return try {
            context.unregisterReceiver(receiver)
            true
        } catch (e: Exception) {
            logE(tag = TAG, message = "unregisterReceiver: $e")
            false
        }
    }
}
