package io.evsavan.zalravio.application.utils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/**
 * Registers a receiver for systemAction while this composable is in the composition and passes
 * each matching intent to onSystemEvent.
 */
@Composable
fun SystemBroadcastReceiver(systemAction: String, onSystemEvent: (intent: Intent?) -> Unit) {
    // Grab the current context in this part of the UI tree
    val context = LocalContext.current

    // Keeps the latest lambda so a recomposition with a new callback is seen without tearing down
    // and re-registering the receiver.
    val currentOnSystemEvent by rememberUpdatedState(onSystemEvent)

    // Every time the context is changed or the systemAction is changed, this effect will retrigger
    // and reregister the receiver in the correct context. The effect closes when exit the current
    // composition so we can close the register in the onDispose block
    DisposableEffect(context, systemAction) {
        // Create intent filter for this
        val intentFilter = IntentFilter(systemAction)
        val broadcast = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Reads the updated state at delivery time, so the callback current at that moment
                // runs rather than the one captured at registration.
                currentOnSystemEvent(intent)
            }
        }
        // Registered with no exported flag; registration and removal must use the same context,
        // which is why context is an effect key.
        context.registerReceiver(broadcast, intentFilter)

        // When the effect leaves the Composition, remove receiver
        onDispose {
            // Every registration is paired with this call; leaving it out would leak the receiver
            // past the composition.
            context.unregisterReceiver(broadcast)
        }
    }
}
