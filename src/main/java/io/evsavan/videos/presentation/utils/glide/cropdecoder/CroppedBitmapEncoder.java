/*
 * Supplies an encoder for CroppableImageDecoderInput that writes nothing and returns false,
 * reporting that this source data was not stored in Glide's disk cache.
 */
package io.evsavan.videos.presentation.utils.glide.cropdecoder;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import java.io.File;

public class CroppedBitmapEncoder implements Encoder<CroppableImageDecoderInput> {
    @Override
    public boolean encode(@NonNull CroppableImageDecoderInput data, @NonNull File file, @NonNull Options options) {
        return false;
    }
}
