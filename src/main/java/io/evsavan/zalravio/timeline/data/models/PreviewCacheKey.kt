/*
 * Glide cache key for a preview tile, built from a timestamp, an interval and a token. Disk cache
 * identity is the UTF-8 bytes of toString, and data class equality compares the same three fields.
 */
package io.evsavan.zalravio.timeline.data.models

import com.bumptech.glide.load.Key
import java.security.MessageDigest
import java.util.Date

data class PreviewCacheKey(
    val timeStamp: Long,
    val interval: TileInterval,
    val token: String
) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(this.toString().toByteArray(Charsets.UTF_8))
    }

    override fun toString(): String {
        val date = Date(timeStamp)
        return "date: $date timestamp: $timeStamp interval: ${interval.interval} token: $token"
    }
}
