/*
 * Memory cache whose remove, for an EngineKey carrying a PreviewCacheKey model, first removes the
 * entry stored under that model. Only on a miss does it remove the entry under the EngineKey.
 */
package com.bumptech.glide.load.engine

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.LruResourceCache
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

class CustomGlideMemoryCache(size: Long) : LruResourceCache(size) {

    private val field = EngineKey::class.java.getDeclaredField("model")

    override fun remove(key: Key): Resource<*>? {
        if (key is EngineKey) {
            val model = key.getModel()
            if (model is PreviewCacheKey) {
                return super.remove(model) ?: super.remove(key)
            }
        }
        return super.remove(key)
    }

    private fun EngineKey.getModel(): Any? {
        // Access is granted before each read and revoked after it.
        field.isAccessible = true
        val value = field.get(this)
        field.isAccessible = false
        return value
    }
}
