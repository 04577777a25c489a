/*
 * Builds the WorkManager configuration: release builds lower the minimum logging level to debug,
 * while every other build uses defaults.
 */
package io.evsavan.videos.presentation.features.watchdog

import androidx.work.Configuration

import io.evsavan.videos.BuildConfig

object WorkManagerConfigurationFactory {

    fun getConfiguration(): Configuration =
        if (BuildConfig.BUILD_TYPE == "release")
            Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.DEBUG)
                .build()
        else
            Configuration.Builder()
                .build()
}
