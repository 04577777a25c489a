/*
 * Fetches a preview image synchronously over HTTP. It packages the response body stream with the
 * model's crop rectangle and date, plus a per-preview offset read from the X-Offsets response
 * header. Success and each caught failure are reported through Glide's callback instead of being
 * thrown.
 */
package io.evsavan.videos.presentation.utils.glide.cropdecoder;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import io.evsavan.videos.presentation.utils.glide.CroppablePreview;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CroppedImageDataFetcher implements DataFetcher<CroppableImageDecoderInput> {
    private final Call.Factory client;
    private CroppablePreview model;
    private volatile Call call;
    private ResponseBody responseBody;

    public CroppedImageDataFetcher(Call.Factory client, CroppablePreview model){
        this.client = client;
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super CroppableImageDecoderInput> callback) {
        Request request = new Request.Builder().url(model.url).build();
        call = client.newCall(request);
        try {
            // execute() blocks the calling thread until the response arrives or the request fails.
            Response response = call.execute();
            responseBody = response.body();
            String offsetsPerPreview = response.header("X-Offsets");
            // The header holds semicolon-separated integers, one per preview, and model.index
            // selects one. For example, "0;1500;3000" with index 1 gives offset 1500. A missing
            // header yields an empty array, so the indexing below fails and lands in the catch.
            String[] offsets = offsetsPerPreview != null ? offsetsPerPreview.split(";") : new String[0];
            int offset = Integer.parseInt(offsets[model.index]);

            // The body stream is handed over still open; CroppedBitmapDecoder closes it after
            // decoding.
            callback.onDataReady(new CroppableImageDecoderInput(model.x, model.y, model.width, model.height, responseBody.byteStream(), model.dateTime, offset));
        } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            callback.onLoadFailed(new IOException("Request failed with code: " +ex.toString()));
        }
    }

    @Override
    public void cleanup() {
        //no-op
    }

    @Override
    public void cancel() {
        //no-op
    }

    @NonNull
    @Override
    public Class<CroppableImageDecoderInput> getDataClass() {
        return CroppableImageDecoderInput.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
