/*
 * Turns a PreviewCacheKey into a fetcher that reads from the shared disk cache. The key itself
 * serves as Glide's cache key for the load.
 */
package io.evsavan.zalravio.timeline.data.glide.local

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import com.bumptech.glide.load.model.ModelLoader
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import java.io.InputStream

class CustomGlideModelLoader(
    private val diskCache: CustomGlideDiskCache
) : ModelLoader<PreviewCacheKey, InputStream> {

    override fun buildLoadData(
        model: PreviewCacheKey,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(model, CustomDataFetcher(diskCache, model))
    }

    /**
     * Accepts every PreviewCacheKey, so Glide never skips this loader for that model type.
     */
    override fun handles(model: PreviewCacheKey): Boolean {
        return true
    }
}
