/*
 * Contract mapping a stream identifier to a directory path, with separate lookup and create
 * operations.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.pathprovider

interface PathProvider {
    fun getPath(streamId: String): String
    fun createPath(streamId: String): String
}
