/*
 * Sets up Glide so that image loads go through an OkHttpClient taken from the application's Dagger
 * graph. registerComponents first injects the client into this object, then replaces the loaders
 * for GlideUrl and UrlWithXOffset models with ones built on that client.
 */
package io.evsavan.videos.presentation.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.Excludes;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.common.di.module.GlideDaggerModule;
import io.evsavan.videos.presentation.utils.glide.HeaderModelLoaderFactory;
import io.evsavan.videos.presentation.utils.glide.UrlWithXOffset;

import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * Excluding the OkHttp integration module stops it from registering its own loader, which would
 * compete with the one registered below using the injected client.
 */
@Excludes(OkHttpLibraryGlideModule.class)
public final class GlideAPI extends AppGlideModule {
    @Inject OkHttpClient client;

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Injection must come before the replace calls, because they read client; if the order
        // were swapped, both loader factories would get null.
        ZalravioApplication.getApplicationComponent(context)
                .glideComponentBuilder()
                .glideModule(new GlideDaggerModule())
                .build()
                .inject(this);
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        registry.replace(UrlWithXOffset.class, InputStream.class, new HeaderModelLoaderFactory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip modules declared in the manifest, so only annotated
        // modules apply.
        return false;
    }
}
