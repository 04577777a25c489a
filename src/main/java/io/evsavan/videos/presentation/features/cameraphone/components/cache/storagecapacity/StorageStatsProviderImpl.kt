/*
 * Reads available and total bytes for a path through Android StatFs, creating a new StatFs on each
 * call. When StatFs throws IllegalArgumentException for the path, the error is logged, reported to
 * Crashlytics, and an empty stats object is returned instead.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity

import android.os.StatFs

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.videos.domain.models.StorageStats

import timber.log.Timber

internal class StorageStatsProviderImpl(
    var path: String,
) : StorageStatsProvider {
    override fun getStorageStats(): StorageStats {
        return try {
            val fs = StatFs(path)
            StorageStats(fs.availableBytes, fs.totalBytes)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            StorageStats.createEmpty()
        }
    }
}
