/*
 * Supplies HeaderModelLoader instances that all share the one Call.Factory passed in here, so
 * every request goes through that configured client.
 */
package io.evsavan.zalravio.timeline.data.glide.remote

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import io.evsavan.zalravio.timeline.data.models.UrlWithXOffset
import java.io.InputStream
import okhttp3.Call

class HeaderModelLoaderFactory(
    private val client: Call.Factory
) : ModelLoaderFactory<UrlWithXOffset, InputStream> {

    /**
     * Each call returns a fresh loader, and no other registered loaders are consulted.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<UrlWithXOffset, InputStream> {
        return HeaderModelLoader(client)
    }

    override fun teardown() {
        // no op, client is injected
    }
}
