package io.evsavan.zalravio.timeline.data.models

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter

/**
 * Glide resource around a bitmap the app made itself (a cropped preview), for the Glide caches;
 * it belongs to no pool, so recycling it frees the bitmap.
 */
class BitmapResource(bitmap: Bitmap) :
    com.bumptech.glide.load.resource.bitmap.BitmapResource(bitmap, BitmapPoolAdapter())
