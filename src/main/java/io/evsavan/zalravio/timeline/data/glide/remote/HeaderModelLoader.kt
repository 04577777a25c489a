/*
 * Routes UrlWithXOffset models to the header-reading fetcher. Glide's caches are keyed on the
 * model object, so its equality decides when a cached result is reused.
 */
package io.evsavan.zalravio.timeline.data.glide.remote

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import io.evsavan.zalravio.timeline.data.models.UrlWithXOffset
import java.io.InputStream
import okhttp3.Call

class HeaderModelLoader(
    private val client: Call.Factory
) : ModelLoader<UrlWithXOffset, InputStream> {

    override fun buildLoadData(
        model: UrlWithXOffset,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(
            ObjectKey(model),
            HeaderDataFetcher(client, model)
        )
    }

    override fun handles(model: UrlWithXOffset): Boolean {
        // Matches both http and https URLs. Other schemes, such as file or content, are left to
        // other loaders.
        return model.url.startsWith("http")
    }
}
