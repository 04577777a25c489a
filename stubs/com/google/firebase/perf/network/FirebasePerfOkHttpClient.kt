// Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf): runs the call.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
