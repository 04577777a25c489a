/*
 * Builds one cache repository per stream: it asks the path provider for that stream's location,
 * opens the database there and hands both to CameramodeCacheRepositoryImpl.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache

import android.content.Context
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CameramodeDatabase
import io.evsavan.videos.presentation.features.cameraphone.components.cache.pathprovider.PathProvider
import io.evsavan.videos.presentation.features.cameraphone.data.cache.CameramodeCacheRepository
import io.evsavan.videos.presentation.features.cameraphone.data.cache.CameramodeCacheRepositoryImpl

/**
 * Opens the stream's cache database in the directory the path provider makes for the stream id.
 */
internal class CacheRepositoryFactoryImpl(
    private val context: Context,
    private val pathProvider: PathProvider,
) : CacheRepositoryFactory {

    override fun create(streamId: String): CameramodeCacheRepository {
        val path = pathProvider.createPath(streamId)
        // getInstance can return null; create then fails with IllegalStateException instead of
        // returning a repository without a database.
        val database = CameramodeDatabase.getInstance(context, path)
            ?: throw IllegalStateException("Database not available")
        // The repository gets the same path the database was opened with.
        return CameramodeCacheRepositoryImpl(database, path)
    }
}
