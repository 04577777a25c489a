/*
 * Gives Glide a loader for UrlWithXOffset models that fetches each tile through the supplied
 * OkHttp client and keys every load by URL alone. Its HeaderFetcher runs the request synchronously
 * and writes the header's offsets into the same model object it was handed. It then passes the
 * body stream to Glide, which later calls cleanup to close that stream or cancel to abort the
 * request. Offsets are written only when the fetcher runs, so a load served from Glide's caches
 * leaves the model's offsets as they were.
 */
package io.evsavan.videos.presentation.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads UrlWithXOffset tiles with the app's OkHttp client and stores the comma-separated offsets of
 * the "X-Offset" response header in the model.
 */
public class HeaderModelLoaderFactory implements ModelLoaderFactory<UrlWithXOffset, InputStream> {

    static final String X_OFFSET_HEADER = "X-Offset";

    private final OkHttpClient client;

    public HeaderModelLoaderFactory(OkHttpClient client) {
        this.client = client;
    }

    @NonNull
    @Override
    public ModelLoader<UrlWithXOffset, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<UrlWithXOffset, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(@NonNull UrlWithXOffset model, int width, int height, @NonNull Options options) {
                // Only the URL forms the cache key, so requests for different sizes, or with
                // different offsets, of the same tile share cached data.
                return new LoadData<>(new ObjectKey(model.url), new HeaderFetcher(client, model));
            }

            @Override
            public boolean handles(@NonNull UrlWithXOffset model) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }

    private static final class HeaderFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final UrlWithXOffset model;
        /**
         * The field is volatile because cancel can run on another thread while loadData is still
         * executing the call.
         */
        private volatile Call call;
        private ResponseBody body;

        HeaderFetcher(OkHttpClient client, UrlWithXOffset model) {
            this.client = client;
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            call = client.newCall(new Request.Builder().url(model.url).build());
            try {
                Response response = call.execute();
                body = response.body();
                // A non-2xx status such as 404 fails with Glide's HttpException carrying that
                // code; body stays set, so cleanup still closes it.
                if (!response.isSuccessful() || body == null) {
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                    return;
                }
                String offsets = response.header(X_OFFSET_HEADER);
                // A header "0,160,320" becomes ["0", "160", "320"] with any spaces kept, and an
                // absent header sets the offsets to null.
                model.setxOffset(offsets == null ? null : offsets.split(","));
                callback.onDataReady(body.byteStream());
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // body is null when execute threw, and then there is nothing to close.
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            // Reading the field once into a local makes the null check and the cancel act on the
            // same call.
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
