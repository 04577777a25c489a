/*
 * A Glide DiskCacheStrategy written as a singleton, so request options can share it.
 */
package io.evsavan.zalravio.application.utils.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Keeps the downloaded data (the previews, under their own cache keys) and no transformed
 * resources, so a preview is decoded from the kept file.
 */
object CustomCacheStrategy : DiskCacheStrategy() {
    /**
     * Only network data is written to the data cache; local files and data already read from a
     * cache are not written again.
     */
    override fun isDataCacheable(dataSource: DataSource): Boolean = dataSource == DataSource.REMOTE

    override fun isResourceCacheable(
        isFromAlternateCacheKey: Boolean,
        dataSource: DataSource,
        encodeStrategy: EncodeStrategy
    ): Boolean = false

    /**
     * No resources are ever written, so reading the resource cache is turned off as well.
     */
    override fun decodeCachedResource(): Boolean = false

    override fun decodeCachedData(): Boolean = true
}
