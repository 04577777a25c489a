/*
 * Holds a map from string keys to long signatures in memory, restored from a file in the Glide
 * cache directory when the singleton is built. Changes stay in memory until saveData writes the
 * whole map back to that file.
 */
package io.evsavan.zalravio.application.utils.glide

import io.evsavan.common.file.FileManager
import javax.inject.Inject
import javax.inject.Singleton

private const val SIGNATURE_HOLDER_FILENAME = "signatures.table"

@Singleton
class GlideCacheSignaturesHolder @Inject constructor(
    private val fileManager: FileManager
) {
    private var data: MutableMap<String, Long> = mutableMapOf()

    init {
        restoreSavedData()
    }

    private fun restoreSavedData() {
        // If nothing is read back, the map starts empty. The cast is unchecked, so file contents
        // of another type are not caught here.
        data = (fileManager
            .readObject(fileManager.glideCacheDir, SIGNATURE_HOLDER_FILENAME) as Map<String, Long>?)
            ?.toMutableMap()
            ?: mutableMapOf()
    }

    fun saveData() {
        fileManager.writeObject(fileManager.glideCacheDir, SIGNATURE_HOLDER_FILENAME, data.toMap())
    }

    /**
     * Returns null for a key that was never set.
     */
    fun getSignature(key: String) = data[key]
    fun setSignature(key: String, signature: Long) {
        data[key] = signature
    }
}
