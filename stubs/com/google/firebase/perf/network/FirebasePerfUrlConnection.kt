// Stand-in for Firebase Performance's URLConnection wrapper (com.google.firebase:firebase-perf).
package com.google.firebase.perf.network

import java.net.URLConnection

object FirebasePerfUrlConnection {
    /**
     * Returns the connection unchanged; the library wraps it to time its requests.
     */
    @JvmStatic
    fun instrument(connection: URLConnection): Any = connection
}
