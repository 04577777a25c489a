/*
 * Composables that override the host Activity's window brightness while they are in composition,
 * plus a helper that relaunches the app. Each brightness effect and the restart find the Activity
 * by unwrapping the Context chain through getActivityContext. Leaving composition resets the
 * override so the system brightness setting applies again.
 */
package io.evsavan.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

@Composable
fun MaximumScreenBrightness() {
    val context = LocalContext.current
    // Keyed on Unit, so full brightness is set once on entry and undone on dispose.
    DisposableEffect(Unit) {
        setBrightness(context, true)
        onDispose { setBrightness(context, false) }
    }
}

@Composable
fun DynamicScreenBrightness() {
    val context = LocalContext.current
    // The endless loop stops only when this coroutine is cancelled at a delay as the composable
    // leaves composition.
    LaunchedEffect(Unit) { startDynamicBrightness(context) }
    DisposableEffect(Unit) {
        onDispose { setBrightness(context, false) }
    }
}

private fun setBrightness(context: Context, isFull: Boolean) {
    val activity = getActivityContext(context) ?: return
    val layout = activity.window.attributes
    // BRIGHTNESS_OVERRIDE_NONE hands control back to the system setting.
    layout.screenBrightness = if (isFull) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
    activity.window.attributes = layout
}

// Endlessly fades the window brightness down to 10% and back up to full.
private suspend fun startDynamicBrightness(context: Context) {
    val activity = getActivityContext(context) ?: return
    // One attributes object is mutated and reassigned each step so the window picks up the change.
    val layout = activity.window.attributes
    var brightness = 1f
    while (true) {
        // Steps of 0.01 every 50 ms take roughly 4.5 s each way; float drift makes the end points
        // approximate.
        while (brightness >= 0.1f) {
            layout.screenBrightness = brightness
            activity.window.attributes = layout
            delay(50)
            brightness -= 0.01f
        }
        while (brightness <= 1f) {
            layout.screenBrightness = brightness
            activity.window.attributes = layout
            delay(50)
            brightness += 0.01f
        }
        // The upward loop exits just above 1, so it is reset.
        brightness = 1f
    }
}

fun getActivityContext(currentContext: Context): Activity? {
    var context = currentContext
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    // Null when the chain ends at a non-wrapper, such as an application context.
    return null
}

fun restartApp(context: Context, pendingDeeplinkUri: String? = null) {
    val pm = context.packageManager
    // TV devices use the leanback launcher intent; with no launch intent nothing happens.
    val intent = if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
        pm.getLeanbackLaunchIntentForPackage(context.packageName)
    } else {
        pm.getLaunchIntentForPackage(context.packageName)
    } ?: return
    if (!pendingDeeplinkUri.isNullOrEmpty()) {
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(pendingDeeplinkUri)
    }
    val activity = getActivityContext(context)
    // The task is cleared and the process killed, so the intent starts a fresh process.
    activity?.finishAffinity()
    context.startActivity(intent)
    exitProcess(0)
}
