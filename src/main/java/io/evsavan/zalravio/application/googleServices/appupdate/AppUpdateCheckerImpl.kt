/*
 * Implements AppUpdateChecker with a fixed answer, so any code that branches on it always takes
 * the no-update path.
 */
package io.evsavan.zalravio.application.googleServices.appupdate

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Play's in-app update service is not part of this build, so no store update is ever known here.
 */
class AppUpdateCheckerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : AppUpdateChecker {
    /**
     * Returns at once without suspending.
     */
    override suspend fun isUpdateAvailable(): Boolean = false
}
