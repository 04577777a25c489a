/*
 * Timber tree that drops DEBUG and VERBOSE messages and passes every other priority to
 * Log.println.
 */
package io.evsavan.videos.presentation.application

import android.util.Log
import timber.log.Timber

class ReleaseLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.DEBUG && priority != Log.VERBOSE) {
            Log.println(priority, tag, message)
        }
    }
}
