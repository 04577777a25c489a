/*
 * Checks whether a dot-separated token has expired by Base64-decoding its second segment as JSON
 * and comparing its exp value, in seconds, with the current time.
 */
package io.evsavan.zalravio.utils

import androidx.collection.SparseArrayCompat

import com.google.android.gms.common.util.Base64Utils

import org.json.JSONObject

object ExpirationUtils {
    fun isExpired(token: String): Boolean {
        // Any failure counts as expired: fewer than two segments, bad Base64 or JSON, or a missing
        // or non-numeric exp. With exp 1000, the token is expired from second 1000 on.
        return kotlin.runCatching {
            val currentTime = System.currentTimeMillis() / 1000

            currentTime >= getExpiry(token)
        }.getOrElse { true }
    }

    private fun getExpiry(token: String): Long {
        val decoded = decode(token)
        return JSONObject(decoded[1]).get("exp").toString().toLong()
    }

    private fun decode(encodedString: String): SparseArrayCompat<String> {
        val sparseArray = SparseArrayCompat<String>(2)
        val parts = encodedString.split('.')

        sparseArray.append(0, getJson(parts[0]))
        sparseArray.append(1, getJson(parts[1]))

        return sparseArray
    }

    private fun getJson(strEncoded: String): String {
        val decodedBytes = Base64Utils.decode(strEncoded)

        return String(decodedBytes, Charsets.UTF_8)
    }
}
