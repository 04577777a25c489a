/*
 * Builds the Glide loader for PreviewCacheKey models, handing each loader the one
 * CustomGlideDiskCache passed in here so every lookup reads from that cache.
 */
package io.evsavan.zalravio.timeline.data.glide.local

import com.bumptech.glide.load.engine.CustomGlideDiskCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import java.io.InputStream

class CustomCacheModelLoaderFactory(
    private val diskCache: CustomGlideDiskCache
) : ModelLoaderFactory<PreviewCacheKey, InputStream> {

    /**
     * Each call makes a new loader; multiFactory is unused because nothing is delegated to other
     * loaders.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PreviewCacheKey, InputStream> {
        return CustomGlideModelLoader(diskCache)
    }

    override fun teardown() {
        // No-op
    }
}
