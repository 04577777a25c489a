/*
 * Defines receiver registration and unregistration calls whose Boolean results report whether the
 * call succeeded.
 */
package io.evsavan.zalravio.application.utils.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

interface IReceiverManager {

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter): Boolean

    fun unregisterReceiver(receiver: BroadcastReceiver): Boolean
}
