/*
 * Checks that CustomDataFetcher.cleanup closes the stream it handed out for a cached preview. The
 * test writes a preview into the real disk cache under a key, loads it through the fetcher, and
 * calls cleanup. Reading from the delivered stream must then fail.
 */
package io.evsavan.zalravio.timeline.data.glide.local

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import io.evsavan.common.file.FileManager
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import java.io.IOException
import java.io.InputStream
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomDataFetcherTest {

    @Test
    fun cleanupClosesTheStreamOfTheCachedPreview() {
        val app = RuntimeEnvironment.getApplication()
        // The cache is the app-wide instance built on the Robolectric application's files.
        val cache = CustomGlideDiskCache.Factory.getInstance(app, FileManager(app))
        val key = PreviewCacheKey(10_000L, TileInterval.TEN_SEC, "camera")
        // The writer returns true, so the entry written with "preview" is committed under the key.
        cache.put(key) { file -> file.writeText("preview"); true }
        var stream: InputStream? = null
        val fetcher = CustomDataFetcher(cache, key)
        fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            // The stream is kept so it can be read after cleanup. If loading failed instead,
            // stream stays null and the !! below throws NullPointerException, not the IOException
            // the test expects.
            override fun onDataReady(data: InputStream?) { stream = data }
            override fun onLoadFailed(e: Exception) = Unit
        })
        fetcher.cleanup()

        // Reading a closed file stream throws IOException, so this passes only if cleanup closed
        // the stream.
        assertThrows(IOException::class.java) { stream!!.read() }
    }
}
