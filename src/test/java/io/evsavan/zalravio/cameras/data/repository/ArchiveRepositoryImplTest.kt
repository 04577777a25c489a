/*
 * Checks that the archive preview takes per-frame offsets and content sizes from the response
 * headers, and halves the sizes when a downscaled preview is requested.
 */
package io.evsavan.zalravio.cameras.data.repository

import io.evsavan.zalravio.fakeByName
import android.util.Size
import io.evsavan.zalravio.application.data.network.CameraRestApi
import io.evsavan.zalravio.application.data.network.RestApi
import kotlinx.coroutines.runBlocking
import okhttp3.Headers.Companion.headersOf
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ArchiveRepositoryImplTest {

    @Test
    fun `a preview tile carries one offset and one downscaled size per frame from the headers`() = runBlocking {
        // Every call on the camera API returns the same response: a two-byte body with the offset
        // and size headers.
        val cameraApi = fakeByName<CameraRestApi> {
            Response.success(
                byteArrayOf(1, 2).toResponseBody(),
                headersOf("x-offsets", "0 40 80", "x-content-size", "320:180 320:180 bad"),
            )
        }

        // Only the preview call on the camera API is made; the other API stub returns null for
        // everything.
        val preview = ArchiveRepositoryImpl(cameraApi, fakeByName<RestApi> { null }).getArchivePreview("u", isDownscaled = true)

        // All three space-separated offsets are kept as integers.
        assertEquals(listOf(0, 40, 80), preview.offsets)
        // 320 by 180 halves to 160 by 90, and the token that cannot be parsed yields no size, so
        // there are two sizes for three offsets.
        assertEquals(listOf(Size(160, 90), Size(160, 90)), preview.contentSizes)
    }
}
