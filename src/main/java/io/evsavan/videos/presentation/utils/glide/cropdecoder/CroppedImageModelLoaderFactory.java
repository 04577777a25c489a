/*
 * Registers the crop pipeline with Glide by building CroppablePreviewModelLoader instances for
 * CroppablePreview models. Every loader it builds shares the single call factory given to the
 * constructor.
 */
package io.evsavan.videos.presentation.utils.glide.cropdecoder;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import io.evsavan.videos.presentation.utils.glide.CroppablePreview;

import okhttp3.Call;

public class CroppedImageModelLoaderFactory implements ModelLoaderFactory<CroppablePreview, CroppableImageDecoderInput> {
    private Call.Factory client;

    public CroppedImageModelLoaderFactory(Call.Factory client){
        this.client = client;
    }

    @NonNull
    @Override
    public ModelLoader<CroppablePreview, CroppableImageDecoderInput> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
        // The MultiModelLoaderFactory argument is not consulted, so no other loaders are delegated
        // to.
        return new CroppablePreviewModelLoader(client);
    }

    @Override
    public void teardown() {
        //no-op
    }
}
