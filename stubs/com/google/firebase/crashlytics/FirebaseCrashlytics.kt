// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): reports go to the log.
package com.google.firebase.crashlytics

import android.util.Log

/**
 * Nothing is kept or uploaded, unlike real Crashlytics, which sends logs and keys with crash
 * reports.
 */
class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Non-fatal exception", throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key=$value")
    }

    fun setUserId(id: String) {
        Log.i(TAG, "userId=$id")
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
