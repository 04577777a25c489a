/*
 * Serves Glide's disk cache from the FileManager's Glide cache directory, capped at eight
 * gibibytes. For a DataCacheKey whose sourceKey is a PreviewCacheKey, get and delete act on that
 * sourceKey, read by reflection. On a miss, get waits and retries, then tries the next interval's
 * key. putBitmap writes bitmaps with Glide's registered encoder, and Factory hands out one shared
 * instance.
 */
package com.bumptech.glide.load.engine

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import io.evsavan.common.file.FileManager
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import java.io.File
import java.lang.reflect.Field

@Suppress("MemberVisibilityCanBePrivate")
class CustomGlideDiskCache private constructor(
    context: Context,
    fileManager: FileManager
) : DiskLruCacheWrapper(fileManager.glideCacheDir, EIGHT_GIGABYTES_IN_BYTES) {

    private companion object {
        const val EIGHT_GIGABYTES_IN_BYTES = 8L * 1024 * 1024 * 1024
    }

    private val appContext: Context = context.applicationContext

    /**
     * Looked up and made accessible once per instance, so each getModel call is only a reflective
     * read.
     */
    private val field: Field = DataCacheKey::class.java.getDeclaredField("sourceKey").apply {
        isAccessible = true
    }

    private val options: Options = Options()

    override fun get(key: Key): File? {
        if (key is DataCacheKey) {
            val model = key.getModel()
            if (model is PreviewCacheKey) {
                // A hit under the sourceKey is returned at once. A miss starts the retry chain,
                // and the DataCacheKey itself is never looked up for these keys.
                return super.get(model) ?: run {
                    retryingGet(model, false)
                }
            }
        }
        return super.get(key)
    }

    private fun retryingGet(key: PreviewCacheKey, loadNext: Boolean): File? {
        if (!loadNext) {
            // Blocks the calling thread for 250 ms before a second lookup of the same key.
            Thread.sleep(250)
            return super.get(key) ?: retryingGet(key, true)
        } else {
            // Example: a timeStamp of 1000 with an interval of 500 ms asks for the entry at 1500.
            // A miss here returns null.
            val newTimeStamp = key.timeStamp + (key.interval.millisecondsDuration)
            return super.get(PreviewCacheKey(newTimeStamp, key.interval, key.token))
        }
    }

    override fun delete(key: Key) {
        if (key is DataCacheKey) {
            val model = key.getModel()
            if (model is PreviewCacheKey) {
                super.delete(model)
            }
        }
        // Always delete the original key as well.
        super.delete(key)
    }

    /**
     * The encoder is whichever result encoder the registry picks for this resource, and every
     * write shares the one options instance.
     */
    fun putBitmap(key: Key, bitmapResource: BitmapResource) {
        val registry = Glide.get(appContext).registry
        put(
            key,
            DataCacheWriter(
                registry.getResultEncoder(bitmapResource) as Encoder<BitmapResource>,
                bitmapResource,
                options
            )
        )
    }

    private fun DataCacheKey.getModel(): Any? = field.get(this)

    // Gross singleton pattern...
    object Factory {
        private var instance: CustomGlideDiskCache? = null

        @Synchronized
        fun getInstance(context: Context, fileManager: FileManager): CustomGlideDiskCache {
            // Synchronized so that only one instance is built. Later calls ignore their arguments
            // and return that instance.
            if (instance == null) {
                instance = CustomGlideDiskCache(context, fileManager)
            }
            return instance!!
        }
    }
}
