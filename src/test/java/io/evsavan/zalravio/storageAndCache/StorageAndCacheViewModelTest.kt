/*
 * Checks StorageAndCacheViewModel.clearCache under Robolectric: when it clears the stream buffer
 * and which files it deletes. clearCacheWithBuffered builds the view model with a real
 * FileManager, an interactor proxy reporting the given buffer size and a registered StorageStats
 * entry. It then runs clearCache, drains the main looper and returns how often clearBuffer was
 * called.
 */
package io.evsavan.zalravio.storageAndCache

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.os.Process
import android.os.storage.StorageManager
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.utils.file.FileManager
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StorageAndCacheViewModelTest {

    /**
     * The proxy answers with answer(method name); when that is null, methods typed void or Object
     * get Unit and all others get null.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Void.TYPE || m.returnType == Any::class.java) Unit else null
        } as T

    private fun clearCacheWithBuffered(bytes: Long?): Int {
        var bufferClears = 0
        // For a null size the lambda itself returns null, so fake's fallback decides what
        // getBufferBytes yields.
        val interactor = fake<INagibStreamInteractor> { name ->
            when (name) {
                "getBufferBytes" -> bytes ?: return@fake null
                "clearBuffer" -> { bufferClears++; Unit }
                else -> null
            }
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Registers an empty StorageStats, made through its no-argument constructor, for this
        // package and user on the default volume, so a stats lookup there finds an entry.
        shadowOf(context.getSystemService(StorageStatsManager::class.java)).addStorageStats(
            StorageManager.UUID_DEFAULT, context.packageName, Process.myUserHandle(),
            StorageStats::class.java.getDeclaredConstructor().newInstance(),
        )
        StorageAndCacheViewModel(fake<IImageCacheRepository>(), FileManager(context), interactor, context).clearCache()
        // Runs the tasks queued on the main looper so clearCache's posted work has finished before
        // the count is read.
        ShadowLooper.idleMainLooper()
        return bufferClears
    }

    @Test
    fun clearCacheClearsTheStreamBufferOnlyWhenItHoldsBytes() {
        assertEquals(1, clearCacheWithBuffered(2048L))
        assertEquals(0, clearCacheWithBuffered(0L))
        // Only a positive size such as 2048 triggers a clear; 0 and null both leave clearBuffer
        // uncalled.
        assertEquals(0, clearCacheWithBuffered(null))
    }

    @Test
    fun clearCacheKeepsArchiveRecordingsAndDeletesCachedFiles() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val recording = File(FileManager(context).getArchiveFilesDir(), "recording.mp4").apply { writeText("video") }
        val cached = File(context.cacheDir, "preview.jpg").apply { writeText("image") }

        clearCacheWithBuffered(0L)

        assertTrue(recording.exists())
        assertFalse(cached.exists())
    }
}
