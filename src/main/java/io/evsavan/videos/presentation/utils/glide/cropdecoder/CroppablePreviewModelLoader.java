/*
 * Tells Glide how to load a CroppablePreview whose url starts with "http", returning a fetcher
 * that downloads the image using the call factory injected here.
 */
package io.evsavan.videos.presentation.utils.glide.cropdecoder;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import io.evsavan.videos.presentation.utils.glide.CroppablePreview;

import okhttp3.Call;

public class CroppablePreviewModelLoader implements ModelLoader<CroppablePreview, CroppableImageDecoderInput> {
    private final Call.Factory client;

    public CroppablePreviewModelLoader(Call.Factory client) {
        this.client = client;
    }

    @Nullable
    @Override
    public LoadData<CroppableImageDecoderInput> buildLoadData(CroppablePreview croppablePreview, int width, int height, Options options) {
        // The cache key uses only the url, so previews that share a url but differ in crop
        // rectangle or index produce equal keys.
        return new LoadData<>(new ObjectKey(croppablePreview.url), new CroppedImageDataFetcher(client, croppablePreview));
    }

    @Override
    public boolean handles(CroppablePreview croppablePreview) {
        // The check is a plain prefix test, so both "http" and "https" urls pass.
        return croppablePreview.url.startsWith("http");
    }
}
