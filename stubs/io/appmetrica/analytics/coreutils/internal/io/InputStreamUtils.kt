// Stand-in for AppMetrica core utils (io.appmetrica.analytics:analytics-core-utils), which is not served here.
package io.appmetrica.analytics.coreutils.internal.io

import java.io.ByteArrayOutputStream
import java.io.InputStream

object InputStreamUtils {
    /** Reads the stream until its end or until about maxSize bytes are read. */
    @JvmStatic
    fun readSafelyApprox(maxSize: Int, streamProvider: () -> InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        streamProvider().use { input ->
            val buffer = ByteArray(8192)
            while (out.size() < maxSize) {
                val read = input.read(buffer)
                if (read < 0) break
                out.write(buffer, 0, read)
            }
        }
        return out.toByteArray()
    }
}
