/*
 * Checks that a recycled big camera card stops following the camera it showed before. One holder
 * is bound to a "former" camera and then to a "current" one. The former camera's favorite flag is
 * then turned on, and the card's favorite icon must stay hidden.
 */
package io.evsavan.zalravio.dashboard.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean.BigCameraBean
import io.evsavan.zalravio.databinding.DashboardCameraBigElementBinding
import io.evsavan.zalravio.initGlideWithoutAppModule
import io.evsavan.zalravio.remoteCameraRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DashboardBigCamerasViewHolderTest {
    /**
     * The in-memory Room database lets the camera repositories run without a file on disk.
     * allowMainThreadQueries lets them query from the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @Test
    fun recycledCardIgnoresTheFavoriteOfItsFormerCamera() {
        // The lifecycle is RESUMED at once, so any lifecycle-bound work the holder starts in bind
        // is active while the test runs.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        // The view is inflated through this theme so the layout's theme attributes resolve under
        // Robolectric.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zalravio_Timeline)
        val binding = DashboardCameraBigElementBinding.inflate(LayoutInflater.from(context))
        initGlideWithoutAppModule(context)
        val holder = DashboardBigCamerasViewHolder(owner, binding)
        val former = remoteCameraRepository("former", db)
        holder.bind(BigCameraBean(former), {}, null, null)
        // The second bind reuses the same holder and binding, just as a RecyclerView does when it
        // recycles a card.
        holder.bind(BigCameraBean(remoteCameraRepository("current", db)), {}, null, null)

        // Only the former camera changes, so the icon stays GONE unless the holder still listens
        // to the camera it was first bound to.
        former.onIsFavoriteChanged(true)

        assertEquals(View.GONE, binding.favorite.visibility)
    }
}
