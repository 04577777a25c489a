/*
 * These functions are thin wrappers over android.util.Log with a shared default tag. The constant
 * flag lets every wrapper be switched off together. logde ignores the flag and always logs at
 * debug level under its own fixed tag.
 */
package io.evsavan.common.log

import android.util.Log

private const val IsLoggingEnabled = true
private const val TAG = "Zalravio"

fun logV(tag: String = TAG, message: String? = null, cause: Throwable? = null) {
    if (IsLoggingEnabled) Log.v(tag, message, cause)
}

fun logD(tag: String = TAG, message: String? = null, cause: Throwable? = null) {
    if (IsLoggingEnabled) Log.d(tag, message, cause)
}

fun logI(tag: String = TAG, message: String? = null, cause: Throwable? = null) {
    if (IsLoggingEnabled) Log.i(tag, message, cause)
}

fun logW(tag: String = TAG, message: String? = null, cause: Throwable? = null) {
    if (IsLoggingEnabled) Log.w(tag, message, cause)
}

/**
 * This generates Java overloads, so Java callers can omit trailing arguments as Kotlin callers do.
 */
@JvmOverloads
fun logE(tag: String = TAG, message: String? = null, cause: Throwable? = null) {
    if (IsLoggingEnabled) Log.e(tag, message, cause)
}

fun logWTF(tag: String = TAG, message: String? = null, cause: Throwable? = null) {
    if (IsLoggingEnabled) Log.wtf(tag, message, cause)
}

fun logde(message: String) {
    Log.d("tag_debug", message)
}
