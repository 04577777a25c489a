/*
 * A single suspending query: true means a newer app version can be installed.
 */
package io.evsavan.zalravio.application.googleServices.appupdate

/** Tells whether the store offers a newer version of the app. */
interface AppUpdateChecker {
    suspend fun isUpdateAvailable(): Boolean
}
