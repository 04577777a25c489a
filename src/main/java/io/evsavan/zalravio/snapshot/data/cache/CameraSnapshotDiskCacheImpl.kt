/*
 * Keeps one snapshot per camera on disk as a pair of files named by the SHA-1 hex of the camera
 * id: raw bytes in a .bin file and key=value text in a .meta file. Reads and writes run on the IO
 * dispatcher under a per-camera mutex, so calls for one camera are serialized while different
 * cameras proceed in parallel. After each write, a separate eviction mutex guards a size check
 * that deletes the least recently touched pairs until .bin bytes total at most 50 MiB, sparing the
 * camera just written. Reads refresh file timestamps so that eviction order follows use.
 */
package io.evsavan.zalravio.snapshot.data.cache

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.snapshot.domain.model.CachedSnapshot
import io.evsavan.zalravio.snapshot.domain.model.SnapshotSource
import io.evsavan.zalravio.snapshot.domain.util.SnapshotLogHelper
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Disk-backed cache: one .bin + .meta pair per camera. (Logically) Keeps ≤50 MB total.
 * LRU is approximated using lastModified() updated on reads and writes.
 */
@Singleton
class CameraSnapshotDiskCacheImpl @Inject constructor(
  @ApplicationContext private val context: Context
) : CameraSnapshotDiskCache {

  /**
   * One mutex per camera id, created on first use and kept for the life of this singleton.
   */
  private val cameraMutexes = ConcurrentHashMap<String, Mutex>()
  private val evictionMutex = Mutex()
  private val cacheDir: File by lazy {
    File(context.cacheDir, CACHE_DIR_NAME).apply {
      if (!exists()) mkdirs()
    }
  }

  override suspend fun read(cameraId: String): CachedSnapshot? = withContext(Dispatchers.IO) {
    withLock(cameraId) { readLocked(cameraId) }
  }

  override suspend fun write(cameraId: String, snapshot: CachedSnapshot) {
    withContext(Dispatchers.IO) {
      withLock(cameraId) { writeFileLocked(cameraId, snapshot) }
      // Eviction starts only after the camera lock is released, so the two locks are never held
      // together, and concurrent writes run their size checks one at a time.
      withEvictionLock { enforceLimit(cameraId) }
    }
  }

  override suspend fun clear() {
    withContext(Dispatchers.IO) {
      withEvictionLock {
        cacheDir.listFiles()?.forEach { file ->
          runCatching { file.delete() }
        }
      }
    }
  }

  /**
   * computeIfAbsent makes concurrent first calls for the same id receive the same Mutex instance.
   */
  private fun mutexFor(cameraId: String): Mutex = cameraMutexes.computeIfAbsent(cameraId) { Mutex() }

  private suspend inline fun <T> withLock(cameraId: String, block: () -> T): T {
    val mutex = mutexFor(cameraId)
    // The return is a non-local return out of this inline helper; Mutex.withLock still releases
    // the lock on that path.
    mutex.withLock { return block() }
  }

  private suspend inline fun <T> withEvictionLock(block: () -> T): T =
    evictionMutex.withLock { block() }

  private fun readLocked(cameraId: String): CachedSnapshot? {
    val key = hashKey(cameraId)
    val bin = File(cacheDir, "$key$BIN_EXT")
    val meta = File(cacheDir, "$key$META_EXT")
    // A pair missing either file counts as a miss, for example a .bin whose .meta was never
    // written.
    if (!bin.exists() || !meta.exists()) {
      SnapshotLogHelper.debug(LOG_SCOPE, "disk_miss", null, "cameraId" to cameraId)
      return null
    }
    return try {
      // Unparseable metadata yields null without touching timestamps or logging a hit.
      val metaRecord = meta.readText().parseMeta() ?: return null
      val bytes = bin.readBytes()
      // Touching both files moves this camera to the back of the eviction order.
      bin.setLastModified(System.currentTimeMillis())
      meta.setLastModified(System.currentTimeMillis())
      SnapshotLogHelper.debug(
        LOG_SCOPE,
        "disk_hit",
        null,
        "cameraId" to cameraId,
        "bytes" to bytes.size,
        "createdAt" to metaRecord.createdAt
      )
      CachedSnapshot(
        bytes = bytes,
        source = metaRecord.source,
        createdAt = metaRecord.createdAt,
        wasOnline = metaRecord.wasOnline
      )
    } catch (e: CancellationException) {
      // Cancellation is rethrown so that the catch-all below does not turn it into a miss.
      throw e
    } catch (t: Throwable) {
      SnapshotLogHelper.error(LOG_SCOPE, "disk_read_error", t.message, null, "cameraId" to cameraId)
      null
    }
  }

  private fun writeFileLocked(cameraId: String, snapshot: CachedSnapshot) {
    val key = hashKey(cameraId)
    val bin = File(cacheDir, "$key$BIN_EXT")
    val meta = File(cacheDir, "$key$META_EXT")
    try {
      // Overwrites any earlier pair for this camera; failures are logged and never reach the
      // caller.
      bin.writeBytes(snapshot.bytes)
      meta.writeText(snapshot.toMetaText())
      SnapshotLogHelper.debug(
        LOG_SCOPE,
        "disk_write",
        null,
        "cameraId" to cameraId,
        "bytes" to snapshot.bytes.size
      )
    } catch (e: CancellationException) {
      throw e
    } catch (t: Throwable) {
      SnapshotLogHelper.error(
        LOG_SCOPE,
        "disk_write_error",
        t.message,
        null,
        "cameraId" to cameraId
      )
    }
  }

  private fun enforceLimit(currentCameraId: String) {
    // Only .bin sizes count toward the limit; if the directory cannot be listed, nothing is
    // evicted.
    val files = cacheDir.listFiles()?.filter { it.extension == BIN_EXT_NO_DOT } ?: return
    var total = files.sumOf { it.length() }
    if (total <= MAX_BYTES) return
    val protectedKey = hashKey(currentCameraId)
    // Oldest first: at 52 MiB total with 1.5 MiB pairs, the two oldest go, leaving 49 MiB.
    val candidates = files
      .filter { it.nameWithoutExtension != protectedKey }
      .sortedBy { it.lastModified() }
    for (bin in candidates) {
      if (total <= MAX_BYTES) break
      val bytesRemoved = bin.length()
      val metaFile = File(cacheDir, "${bin.nameWithoutExtension}$META_EXT")
      val deleted = runCatching { bin.delete() }.getOrDefault(false)
      runCatching { metaFile.delete() }
      // The total drops only when the .bin delete succeeds, so an undeletable file does not end
      // the loop early.
      if (deleted) {
        total -= bytesRemoved
        SnapshotLogHelper.debug(
          LOG_SCOPE,
          "disk_evict",
          null,
          "key" to bin.nameWithoutExtension,
          "bytes" to bytesRemoved
        )
      }
    }
  }

  private fun CachedSnapshot.toMetaText(): String = buildString {
    appendLine("$META_KEY_CREATED_AT=$createdAt")
    appendLine("$META_KEY_SOURCE=${source.name}")
    appendLine("$META_KEY_WAS_ONLINE=$wasOnline")
  }

  private fun String.parseMeta(): Meta? {
    var createdAt: Long? = null
    var source: SnapshotSource? = null
    var wasOnline: Boolean? = null
    lineSequence().forEach { line ->
      val idx = line.indexOf('=')
      // Skips lines without '=' or with an empty key; only the first '=' splits, so a value may
      // itself contain '='.
      if (idx <= 0) return@forEach
      val key = line.substring(0, idx)
      val value = line.substring(idx + 1)
      when (key) {
        META_KEY_CREATED_AT -> createdAt = value.toLongOrNull()
        // An unknown source name leaves source null, which rejects the whole record.
        META_KEY_SOURCE -> source = runCatching { SnapshotSource.valueOf(value) }.getOrNull()
        META_KEY_WAS_ONLINE -> wasOnline = value.toBoolean()
      }
    }
    // createdAt and source are required; a missing wasOnline defaults to true, and toBoolean is
    // true only for "true" in any case.
    return if (createdAt != null && source != null) {
      Meta(
        createdAt = createdAt,
        source = source,
        wasOnline = wasOnline ?: true
      )
    } else {
      null
    }
  }

  private fun hashKey(cameraId: String): String {
    // The 20-byte digest becomes 40 lowercase hex characters, giving a fixed-length file name
    // whatever characters the id contains.
    val bytes = MessageDigest.getInstance("SHA-1").digest(cameraId.toByteArray())
    return bytes.joinToString(separator = "") { byte ->
      String.format("%02x", byte)
    }
  }

  private data class Meta(
    val createdAt: Long,
    val source: SnapshotSource,
    val wasOnline: Boolean
  )

  private companion object {
    const val CACHE_DIR_NAME = "camera_snapshots"
    const val BIN_EXT = ".bin"
    const val BIN_EXT_NO_DOT = "bin"
    const val META_EXT = ".meta"
    /**
     * 50 MiB, that is 52,428,800 bytes.
     */
    const val MAX_BYTES = 50L * 1024L * 1024L
    const val LOG_SCOPE = "disk"
    const val META_KEY_CREATED_AT = "createdAt"
    const val META_KEY_SOURCE = "source"
    const val META_KEY_WAS_ONLINE = "wasOnline"
  }
}
