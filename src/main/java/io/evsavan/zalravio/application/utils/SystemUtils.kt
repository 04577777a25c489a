/*
 * Drives the hosting Activity's window brightness from Compose and restarts the app. Both
 * composables find the Activity through getActivityContext, change brightness inside effects, and
 * reset it to the system default when they leave composition. restartApp posts its work to the
 * main thread after a delay.
 */
package io.evsavan.zalravio.application.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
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

    // Keyed on Unit, so it runs once on entering composition; onDispose restores -1, meaning no
    // per-window override.
    DisposableEffect(Unit) {
        setBrightness(context, isFull = true)
        onDispose { setBrightness(context, isFull = false) }
    }
}

@Composable
fun DynamicScreenBrightness() {
    val context = LocalContext.current

    // The loop never ends by itself; it is cancelled at a delay call when this composable leaves
    // composition, and the DisposableEffect below then restores the default.
    LaunchedEffect(Unit) {
        startDynamicBrightness(context)
    }

    DisposableEffect(Unit) {
        onDispose { setBrightness(context, isFull = false) }
    }
}

private fun setBrightness(context: Context, isFull: Boolean) {
    val activity = getActivityContext(context) ?: return
    val layoutParams: WindowManager.LayoutParams = activity.window.attributes
    layoutParams.screenBrightness = if (isFull) 1.0f else -1.0f
    activity.window.attributes = layoutParams
}

// Endlessly fades the window brightness down from full and back up again.
private suspend fun startDynamicBrightness(context: Context) {
    val activity = getActivityContext(context) ?: return
    // One LayoutParams object is mutated and assigned back each step, because the window only
    // applies attributes when they are reassigned.
    val layoutParams: WindowManager.LayoutParams = activity.window.attributes

    while (true) {

        var brightness = 1.0f

        // Starting at 1.0 and dropping 0.01 every 50 ms takes about 90 steps, roughly 4.5 seconds
        // down and as long back up.
        while (brightness >= 0.1f) {
            layoutParams.screenBrightness = brightness
            activity.window.attributes = layoutParams
            delay(50)
            brightness -= 0.01f
        }

        while (brightness <= 1.0f) {
            layoutParams.screenBrightness = brightness
            activity.window.attributes = layoutParams
            delay(50)
            brightness += 0.01f
        }
    }
}

fun getActivityContext(currentContext: Context): Activity? {
    var context = currentContext
    // Returns the first Activity in the wrapper chain, or null once the base is not a
    // ContextWrapper.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun restartApp(context: Context, delay: Long = 500L) {
    Handler(Looper.getMainLooper()).postDelayed({
        val packageManager: PackageManager = context.packageManager
        // Without a launch intent the post does nothing and the app keeps running.
        val intent: Intent = packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return@postDelayed
        val activity = getActivityContext(context)
        activity?.finishAffinity()
        context.startActivity(intent)
        // Kills the current process right after the launch request.
        exitProcess(0)
    }, delay)
}
