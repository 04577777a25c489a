/*
 * Compose entry points that each own one orientation listener, created once per composition and
 * switched on only while the lifecycle is RESUMED. SensorOrientationListener passes raw degrees
 * and also honours enabled. DeviceRotationListener reports display rotation constants and keeps
 * the last one in remembered state that its listener both reads and writes.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState

@Suppress("kotlin:S107")
@Composable
 fun SensorOrientationListener(
     enabled: Boolean,
     updatesInterval: Long = 100L,
     onOrientationChanged:(Int) -> Unit,
 ) {
     val context = LocalContext.current
     val owner = LocalLifecycleOwner.current
     val currentEvent = owner.lifecycle.currentStateAsState()
     // remember has no keys, so the context, owner, callback and interval from the first
     // composition are kept for the listener's whole life.
     val sensorOrientationListener = remember {
         SensorOrientationEventListener(
             context = context,
             lifecycleOwner = owner,
             onChanged = onOrientationChanged,
             updatesInterval = updatesInterval
         )
     }
     // Disables the listener on leaving composition or when the context changes, so sensor
     // callbacks stop along with the UI.
     DisposableEffect(context) {
         onDispose {
             sensorOrientationListener.disable()
         }
     }
     // Re-runs whenever the lifecycle state or enabled changes. Leaving RESUMED or passing
     // enabled=false disables the listener, which also blocks any pending internal re-enable.
     LaunchedEffect(key1 = currentEvent.value, key2 = enabled) {
         when {
             currentEvent.value == Lifecycle.State.RESUMED && enabled -> {
                 sensorOrientationListener.enable()
             }
             else -> {
                 sensorOrientationListener.disable()
             }
         }
     }
}

@Composable
fun DeviceRotationListener(
    updatesInterval: Long = 500L,
    onChanged:(Int) -> Unit,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val currentEvent = owner.lifecycle.currentStateAsState()
    // Seeded from the display's current rotation, so the first reading is compared with the real
    // screen state.
    val savedRotation = remember { mutableIntStateOf(ContextCompat.getDisplayOrDefault(context).rotation) }
    // Mirrors savedRotation on each recomposition. The listener reads this copy to choose bands
    // and compare, and writes savedRotation when a reading arrives.
    val savedRotationUpdated = rememberUpdatedState(savedRotation.intValue)
    val sensorOrientationListener = remember {
        DeviceRotationEventListener(
            context = context,
            lifecycleOwner = owner,
            onChanged = onChanged,
            updatesInterval = updatesInterval,
            savedRotationUpdated = savedRotationUpdated,
            savedRotation = savedRotation,
        )
    }
    DisposableEffect(context) {
        onDispose {
            sensorOrientationListener.disable()
        }
    }
    LaunchedEffect(key1 = currentEvent.value) {
        when {
            currentEvent.value == Lifecycle.State.RESUMED -> {
                sensorOrientationListener.enable()
            }
            else -> {
                sensorOrientationListener.disable()
            }
        }
    }
}
