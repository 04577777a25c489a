/*
 * Reports storage figures: the primary volume comes from the storagegrapher library, and directory
 * sizes are summed locally.
 */
package io.evsavan.zalravio.application.utils.storage

import com.tonyodev.storagegrapher.StorageVolume
import java.io.File

/**
 * Device storage figures: the primary volume and the size of a directory.
 */
object Storage {
    /**
     * Nullable, passed on unchanged from the library.
     */
    fun getPrimaryStorageVolume(): StorageVolume? = com.tonyodev.storagegrapher.Storage.getPrimaryStorageVolume()

    // Sum of the sizes of all files under the directory; 0 when it doesn't exist.
    fun getDirectorySize(directory: File): Long = directory.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
