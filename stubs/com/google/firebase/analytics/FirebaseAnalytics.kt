// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): events go to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun setUserId(id: String?) {
        Log.d(TAG, "userId=$id")
    }

    fun logEvent(name: String, params: Bundle?) {
        // Logs any name; the library rejects invalid or reserved event names.
        Log.d(TAG, "event $name $params")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
