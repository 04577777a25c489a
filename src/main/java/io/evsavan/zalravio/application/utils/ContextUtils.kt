/*
 * Adds Context extensions that find an Activity of a given class in a wrapper chain and start a
 * foreground service.
 */
package io.evsavan.zalravio.application.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.core.content.ContextCompat

fun <T: Activity> Context.getActivity(tClass: Class<T>): T? {
    var context = this
    // Unwraps one ContextWrapper layer per pass through baseContext, and returns null once a
    // non-wrapper context is reached without a match.
    while (context is ContextWrapper) {
        if (tClass.isInstance(context)) {
            return context as T
        }
        context = context.baseContext
    }
    return null
}

/** Starts [serviceClass] as a foreground service, with [action] as the intent's action. */
fun Context.startForegroundService(serviceClass: Class<*>, action: String? = null) {
    ContextCompat.startForegroundService(this, Intent(this, serviceClass).setAction(action))
}
