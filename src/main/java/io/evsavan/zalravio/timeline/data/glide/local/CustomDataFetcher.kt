/*
 * Reads the cached preview for one PreviewCacheKey from the custom disk cache and gives it to
 * Glide as a file stream. loadData looks the key up, opens the file and passes the stream to the
 * callback. cleanup later closes that stream.
 */
package io.evsavan.zalravio.timeline.data.glide.local

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class CustomDataFetcher(
    private val diskCache: CustomGlideDiskCache,
    private val key: PreviewCacheKey
) : DataFetcher<InputStream> {

    /**
     * Starts true and is cleared by the first failure, so each fetcher retries at most once.
     */
    private val retry = AtomicBoolean(true)
    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            val file = diskCache[key]

            stream = FileInputStream(file)
            callback.onDataReady(stream)
        } catch (t: Exception) {
            // The cache entry may not be written yet, so retry once after a short delay
            if (retry.getAndSet(false)) {
                // Blocks the calling thread for 1.5 seconds. The recursive call then sees retry as
                // false, so a second failure goes to onLoadFailed.
                Thread.sleep(1500)
                loadData(priority, callback)
            } else {
                callback.onLoadFailed(t)
            }
        }
    }

    override fun cleanup() {
        stream?.close()
    }

    override fun cancel() {
        // No-op
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // Tells Glide the bytes come from a disk cache rather than from the network.
        return DataSource.DATA_DISK_CACHE
    }
}
