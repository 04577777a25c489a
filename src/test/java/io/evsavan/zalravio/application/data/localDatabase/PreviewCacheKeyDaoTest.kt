/*
 * Exercises the Room DAO for PreviewCacheKey rows in an in-memory AppDatabase. It checks finding a
 * camera's keys older than a given time, finding keys whose camera is not in a known list,
 * deleting a batch, and listing what remains.
 */
package io.evsavan.zalravio.application.data.localDatabase

import androidx.room.Room
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreviewCacheKeyDaoTest {
    /**
     * Robolectric runs the test body on the main thread, so main-thread queries must be allowed.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.previewCacheKeyDao()

    @Test
    fun expiredAndUnknownCameraPreviewsAreFound() = runBlocking {
        val old = PreviewCacheKey(1_000, TileInterval.ONE_MIN, "cam1")
        val fresh = PreviewCacheKey(5_000, TileInterval.ONE_MIN, "cam1")
        val orphan = PreviewCacheKey(1_000, TileInterval.ONE_MIN, "gone")
        listOf(old, fresh, orphan).forEach { dao.insert(it) }

        // Only old is before 2_000 for cam1; fresh at 5_000 is newer, and orphan belongs to
        // another camera.
        assertEquals(listOf(old), dao.getByCameraIdOlderThan("cam1", 2_000))
        // cam1 is the only known camera, so only the row for gone is returned.
        assertEquals(listOf(orphan), dao.getForUnknownCameras(listOf("cam1")))

        dao.delete(listOf(old, orphan))
        assertEquals(listOf(fresh), dao.getAll())
        db.close()
    }
}
