/*
 * Configures Glide for the app. It uses the Hilt memory cache and a file-manager-backed disk
 * cache, and it registers OkHttp-based loaders for plain URLs, URLs with an x-offset, and locally
 * cached previews. Glide creates this module itself, so dependencies are fetched through a Hilt
 * entry point in both callbacks. Glide calls applyOptions before registerComponents.
 */
package io.evsavan.zalravio.application.utils.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.Excludes
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.evsavan.common.file.FileManager
import io.evsavan.zalravio.timeline.data.glide.local.CustomCacheModelLoaderFactory
import io.evsavan.zalravio.timeline.data.glide.remote.HeaderModelLoaderFactory
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.UrlWithXOffset
import java.io.InputStream
import javax.inject.Named
import okhttp3.OkHttpClient

@GlideModule
@Excludes(value = [OkHttpLibraryGlideModule::class])
class GlideAppModule : AppGlideModule() {

    /**
     * Hilt does not construct Glide modules, so these accessors pull singletons from the
     * application component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GlideAppModuleEntryPoint {
        @Named("unsecuredOkHttpClient")
        fun okHttpClient(): OkHttpClient

        fun glideMemoryCache(): MemoryCache

        fun fileManager(): FileManager
    }

    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            GlideAppModuleEntryPoint::class.java
        )
        builder
            .setMemoryCache(entryPoint.glideMemoryCache())
            .setDiskCache(
                DiskCache.Factory { CustomGlideDiskCache.Factory.getInstance(context, entryPoint.fileManager()) }
            )
    }

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            GlideAppModuleEntryPoint::class.java
        )
        // Replace removes the existing GlideUrl loaders, so every URL load goes through the
        // "unsecuredOkHttpClient".
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(entryPoint.okHttpClient()),
        )
        // Append adds this loader after any loaders already registered for the same model and data
        // types.
        registry.append(
            UrlWithXOffset::class.java,
            InputStream::class.java,
            HeaderModelLoaderFactory(entryPoint.okHttpClient()),
        )
        registry.append(
            PreviewCacheKey::class.java,
            InputStream::class.java,
            CustomCacheModelLoaderFactory(
                CustomGlideDiskCache.Factory.getInstance(context, entryPoint.fileManager())
            )
        )
    }

    /**
     * With manifest parsing off, Glide modules declared in the manifest are ignored, and only this
     * annotated module configures Glide.
     */
    override fun isManifestParsingEnabled() = false
}
