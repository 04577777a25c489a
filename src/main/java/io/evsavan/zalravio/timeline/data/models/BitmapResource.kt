package io.evsavan.zalravio.timeline.data.models

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter

/**
 * A Glide bitmap resource for a bitmap made outside Glide; it belongs to no pool, so recycling it
 * just recycles the bitmap.
 */
class BitmapResource(bitmap: Bitmap) :
    com.bumptech.glide.load.resource.bitmap.BitmapResource(bitmap, BitmapPoolAdapter())
