/*
 * Builds slash-terminated camera paths under a fixed folder in primary external storage. For
 * example, getCameraCacheDir("42") gives BASE_DIR + "42/cache/". BASE_DIR is computed once, on
 * first access.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.os.Environment

object CameramodeConstants {

    val BASE_DIR = Environment.getExternalStorageDirectory().path + "/ZalravioCamera/"

    val CACHE_DIR = BASE_DIR + "cache/"

    val baseDir: String get() = BASE_DIR

    fun getCameraDir(cameraId: String): String = baseDir + cameraId + "/"

    fun getCameraCacheDir(cameraId: String): String = getCameraDir(cameraId) + "cache/"

    fun getCameraOfflineCacheDir(cameraId: String): String =
        getCameraDir(cameraId) + "offlineCache/"
}
