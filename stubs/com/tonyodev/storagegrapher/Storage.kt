// Stand-in for StorageGrapher (com.tonyodev.storagegrapher): storage volume figures and graph bars.
package com.tonyodev.storagegrapher

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter

/** Sizes in bytes of one storage volume. */
public class StorageVolume(public val totalSpace: Long, public val freeSpace: Long) {
    public val usedSpace: Long get() = totalSpace - freeSpace
    public val freeSpacePercentage: Float get() = Storage.getStoragePercentage(freeSpace, totalSpace)
    public val usedSpacePercentage: Float get() = Storage.getStoragePercentage(usedSpace, totalSpace)
}

/** One coloured segment of the graph: its share (0..100), colour, title and size text. */
public class StorageGraphBar(
    public val percentage: Float,
    public val color: Int,
    public val title: String,
    public val subtitle: String,
)

public object Storage {
    /** The primary (internal) storage volume, or null if it can't be read. */
    @JvmStatic
    public fun getPrimaryStorageVolume(): StorageVolume? = runCatching {
        val stat = StatFs(Environment.getDataDirectory().path)
        StorageVolume(stat.totalBytes, stat.availableBytes)
    }.getOrNull()

    @JvmStatic
    public fun getStoragePercentage(amount: Long, total: Long): Float =
        if (total <= 0) 0f else amount * 100f / total

    @JvmStatic
    public fun getFormattedStorageAmount(context: Context, amount: Long): String =
        Formatter.formatShortFileSize(context, amount)
}
