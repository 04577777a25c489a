/*
 * Decodes the downloaded stream into a PreviewImage by cutting out only the requested rectangle
 * with BitmapRegionDecoder, then pairs that bitmap with the request's date and offset. The stream
 * and the region decoder are released whether decoding succeeds or throws, before the result is
 * built.
 */
package io.evsavan.videos.presentation.utils.glide.cropdecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import io.evsavan.videos.presentation.ui.wigets.timeline.PreviewImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class CroppedBitmapDecoder implements ResourceDecoder<CroppableImageDecoderInput, PreviewImage> {
    public CroppedBitmapDecoder() {
    }

    @Nullable
    @Override
    public Resource<PreviewImage> decode(@NonNull CroppableImageDecoderInput croppableData, int width, int height, @NonNull Options options) throws IOException {
        Bitmap bitmap;
        BitmapRegionDecoder bitmapDecoder = null;
        InputStream inputStream = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        try {
            inputStream = croppableData.stream;
            bitmapDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
            int imageHeight = bitmapDecoder.getHeight();
            int imageWidth = bitmapDecoder.getWidth();

            // Right and bottom edges are clamped to the image size, while left and top are not.
            // For example, x=100 and width=200 on a 250-pixel-wide image gives right=250, so the
            // crop is 150 pixels wide.
            Rect rect = new Rect(croppableData.x, croppableData.y,
                    Math.min(croppableData.width + croppableData.x, imageWidth),
                    Math.min(croppableData.height + croppableData.y, imageHeight));
            bitmapOptions.inJustDecodeBounds = false;
            bitmap = bitmapDecoder.decodeRegion(rect, bitmapOptions);
        } finally {
            // Runs even when decoding throws. It closes the stream and frees the decoder's native
            // memory, and any IOException still propagates to Glide afterwards.
            if (inputStream != null) {
                inputStream.close();
            }
            if (bitmapDecoder != null) {
                bitmapDecoder.recycle();
            }
        }

        // The long timestamp becomes a Date here, and the offset is copied from the input
        // untouched.
        return new SimpleResource<>(new PreviewImage(new Date(croppableData.dateTime), bitmap, croppableData.offset));
    }

    @Override
    public boolean handles(@NonNull CroppableImageDecoderInput croppableImageDecoderInput, @NonNull Options options) throws IOException {
        // Never declines an input.
        return true;
    }
}
