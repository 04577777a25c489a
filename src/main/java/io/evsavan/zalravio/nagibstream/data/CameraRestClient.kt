/*
 * Turns the responses of the injected camera API into plain values, null, or exceptions. Each
 * method makes one call on restApi and checks isSuccessful. It then either returns the body
 * (sometimes mapped to domain models), returns null on a 404 where absence is an expected outcome,
 * or throws an Exception carrying the status code. The only state is the injected restApi, so the
 * methods need no call order. getArchivePreview also parses two response headers into offset and
 * size lists that go with the image bytes.
 */
package io.evsavan.zalravio.nagibstream.data

import android.util.Size
import io.evsavan.zalravio.nagibstream.data.dto.ArchiveDto
import io.evsavan.zalravio.nagibstream.data.dto.BroadcastDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraPageDto
import io.evsavan.zalravio.nagibstream.data.dto.LinkedCamerasRequestDto
import io.evsavan.zalravio.nagibstream.data.dto.LinkedCamerasResponseDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkPackageDto
import io.evsavan.zalravio.nagibstream.data.dto.UpdateCameraDto
import io.evsavan.zalravio.nagibstream.domain.models.ArchivePreview
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteState
import io.evsavan.zalravio.timeline.data.models.toDomain
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared within the injection graph, and it holds no mutable state of its own.
 */
@Singleton
class CameraRestClient @Inject constructor(
    private val restApi: CameraRestApi
) {
    suspend fun getCameras(): CameraPageDto {
        // Only one request is made, with the fixed arguments false, 0 and 100, and no further
        // pages are fetched.
        val response = restApi.getCameras(
            false,
            0,
            100
        )
        if (response.isSuccessful) {
            // A successful response with no body counts as an error, not as an empty page.
            return response.body()
                ?: throw Exception("couldn't get cameras: body is null")
        } else {
            throw Exception("couldn't get cameras: bad status code ${response.code()}")
        }
    }

    suspend fun getCamera(cameraId: String): CameraDto? {
        val response = restApi.getCamera(
            cameraId,
            false,
            false,
            false
        )
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get camera $cameraId: body is null")
        } else if (response.code() == 404) {
            return null
        } else {
            throw Exception("couldn't get camera $cameraId: bad status code ${response.code()}")
        }
    }

    suspend fun updateCamera(cameraId: String, title: String? = null, isFavorite: Boolean? = null) {
        // Both fields default to null, so callers can pass only the title or only the favorite
        // flag; what a null field does on the server depends on how UpdateCameraDto is serialized.
        val dto = UpdateCameraDto(title, isFavorite)
        val response = restApi.updateCamera(cameraId, dto)
        if (!response.isSuccessful) {
            throw Exception("couldn't update camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * The annotation declares IOException for Java callers, but a bad status throws a plain
     * Exception, which is not an IOException.
     */
    @Throws(IOException::class)
    suspend fun getCameraPreviewImage(cameraId: String): ByteArray {
        val response = restApi.getCameraPreviewImage(cameraId)
        // The body is null-checked here, so the !! on the next line cannot fail; bytes() reads the
        // whole image into memory.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!.bytes()
        } else {
            throw Exception("couldn't get camera $cameraId preview: bad status code ${response.code()}")
        }
    }

    suspend fun updateIpCameraSharedLink(
        cameraId: String,
        configuration: SharedLinkConfigurationDto
    ) {
        val response = restApi.updateIpCameraSharedLink(cameraId, configuration)
        if (!response.isSuccessful) {
            throw Exception("couldn't update ip camera $cameraId shared link $configuration: bad status code ${response.code()}")
        }
    }

    suspend fun deleteIpCameraSharedLink(cameraId: String) {
        val response = restApi.deleteIpCameraSharedLink(cameraId)
        // A 404 is accepted as success, so deleting a link that is already gone does not throw.
        if (!response.isSuccessful && response.code() != 404) {
            throw Exception("couldn't delete ip camera $cameraId shared link: bad status code ${response.code()}")
        }
    }

    suspend fun getSharedLinkPackage(cameraId: String): SharedLinkPackageDto? {
        val response = restApi.getSharedLinkPackage(cameraId)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get camera $cameraId shared link package: bode is null")
        } else if (response.code() == 404) {
            return null
        } else {
            throw Exception("couldn't get camera $cameraId shared link package: bas status code ${response.code()}")
        }
    }

    suspend fun linkCameras(token: String): LinkedCamerasResponseDto? {
        // No status makes this method throw: a 404 gives null and any other outcome gives whatever
        // body() returns, so callers must handle a null result.
        val response = restApi.createLinkedCameras(LinkedCamerasRequestDto(token))
        if (response.isSuccessful) {
            return response.body()
        } else {
            if (response.code() == 404) {
                return null
            } else {
                return response.body()
            }
        }
    }

    suspend fun createMotionNotification(timestampMs: Long, jpegImage: ByteArray) {
        val body = jpegImage.toRequestBody("image/jpeg".toMediaType())
        // Integer division turns milliseconds into whole seconds and truncates, e.g. 12345 ms
        // becomes 12.
        val response = restApi.createMotionNotification(
            timestampMs / 1000,
            body
        )
        if (!response.isSuccessful) {
            throw Exception("createMotionNotification response error code ${response.code()}")
        }
    }

    suspend fun getMotionNotificationsMuteState(cameraId: String): MotionNotificationsMuteState? {
        val response = restApi.getMotionPushMute(cameraId)
        if (response.isSuccessful) {
            // Unlike getCamera, a successful response with an empty body yields null here instead
            // of throwing.
            return response.body()?.let { MotionNotificationsMuteState.fromMotionPushMuteDto(it) }
        } else {
            throw Exception("couldn't get motion notification mute state: bad status code ${response.code()}")
        }
    }

    suspend fun updateMotionNotificationsMuteState(cameraId: String, muteState: MotionNotificationsMuteState) {
        val response = restApi.createMotionPushMute(cameraId, muteState.toMotionPushMuteDto())
        if (!response.isSuccessful) {
            throw Exception("couldn't update motion notification mute state: bad status code ${response.code()}")
        }
    }

    suspend fun deleteMotionNotificationsMuteState(cameraId: String) {
        val response = restApi.deleteMotionPushMute(cameraId)
        // Here a 404 throws, unlike deleteIpCameraSharedLink, which treats a 404 as success.
        if (!response.isSuccessful) {
            throw Exception("couldn't delete motion notification mute state: bad status code ${response.code()}")
        }
    }

    suspend fun getBroadcast(cameraId: String): BroadcastDto? {
        val response = restApi.getLive(cameraId)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get broadcast for camera $cameraId: body is null")
        } else if (response.code() == 404) {
            // As in getCamera, a missing broadcast is reported as null rather than as an error.
            return null
        } else {
            throw Exception("couldn't get broadcast for camera $cameraId: bad status code ${response.code()}")
        }
    }

    suspend fun getArchive(cameraId: String): ArchiveDto? {
        val response = restApi.getArchive(cameraId)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get archive for camera $cameraId: body is null")
        } else if (response.code() == 404) {
            return null
        } else {
            throw Exception("couldn't get archive for camera $cameraId: bad status code ${response.code()}")
        }
    }

    suspend fun deleteArchiveData(url: String) {
        // This request goes to a full URL rather than to a camera id.
        val response = restApi.deleteArchiveData(url)
        if (!response.isSuccessful) {
            throw Exception("couldn't delete archive data: bad status code ${response.code()}")
        }
    }

    suspend fun getArchiveFragments(url: String): List<ArchiveFragmentModel> {
        val response = restApi.getArchiveFragments(url)
        if (response.isSuccessful) {
            // The raw body is mapped to domain fragment models, and a missing body throws.
            return response.body()?.toDomain()
                ?: throw Exception("couldn't get archive fragments: body is null")
        } else {
            throw Exception("couldn't get archive fragments: bad status code ${response.code()}")
        }
    }

    @Throws(IOException::class)
    suspend fun getArchivePreview(url: String, isDownscaled: Boolean): ArchivePreview {
        val response = restApi.getArchivePreview(url)
        if (response.isSuccessful && response.body() != null) {
            // Entries that do not parse as Int are stored as null and removed when the result is
            // built; e.g. "0 x 200" gives [0, 200].
            val offsets = mutableListOf<Int?>()
            val offsetsHeader = response.headers().get("x-offsets")
            // A missing header gives an empty array and so no offsets; repeated spaces produce
            // empty strings that fail to parse and are dropped.
            val offsetStrings = offsetsHeader?.split(" ")?.toTypedArray() ?: emptyArray()
            for (offsetString in offsetStrings) {
                offsets.add(offsetString.toIntOrNull())
            }
            val sizes = mutableListOf<Size?>()
            val sizesHeader = response.headers().get("x-content-size")
            val sizeStrings = sizesHeader?.split(" ")?.toTypedArray() ?: emptyArray()
            // each entry is "width:height"; malformed entries yield a null size
            for (sizeString in sizeStrings) {
                val parts = sizeString.split(":")
                if (parts.size == 2) {
                    val width = parts[0].toIntOrNull()
                    val height = parts[1].toIntOrNull()
                    if (width != null && height != null) {
                        // Integer division halves each dimension, rounding down; e.g. "641:481"
                        // becomes 320x240.
                        if (isDownscaled) {
                            sizes.add(Size(width / 2, height / 2))
                        } else {
                            sizes.add(Size(width, height))
                        }
                    } else {
                        sizes.add(null)
                    }
                } else {
                    sizes.add(null)
                }
            }
            val imageBytes = response.body()!!.bytes()
            // filterNotNull drops unparsed entries from each list separately, so offsets and sizes
            // can end up with different lengths, and an entry's index can shift from its position
            // in the header.
            return ArchivePreview(imageBytes, offsets.filterNotNull(), sizes.filterNotNull())
        } else {
            throw Exception("couldn't get archive preview: bad status code ${response.code()}")
        }
    }

    suspend fun getArchiveFragmentSize(url: String): Long {
        val response = restApi.getArchiveFragmentSize(url)
        // Any failure returns 0 instead of throwing, so callers cannot tell a failed request from
        // a zero size.
        if (response.isSuccessful && response.body() != null) {
            // bytes is a field of the returned body object, not a read of a raw response stream.
            return response.body()!!.bytes
        } else {
            return 0
        }
    }

    suspend fun getArchiveDays(cameraId: String): List<Date> {
        val response = restApi.getArchiveDays(cameraId)
        if (response.isSuccessful) {
            // The list of dates comes straight from the body's days field, and a null body throws.
            return response.body()?.days
                ?: throw Exception("couldn't get archive days: body is null")
        } else {
            throw Exception("couldn't get archive days: bad status code ${response.code()}")
        }
    }
}
