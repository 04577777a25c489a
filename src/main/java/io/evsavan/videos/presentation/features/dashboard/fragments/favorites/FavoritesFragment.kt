/*
 * Shows the favorite cameras in a drag-sortable list that switches between a one-column list and a
 * two-column grid. It works through a NewDashboardViewModel scoped to the activity. It feeds the
 * favorites flow into the adapter and applies the camera mode by swapping layout managers. Clicks,
 * drag state and new sort orders go back to the view model. Injection must run in onCreate before
 * the view model is fetched, and the adapter exists only from onViewCreated, so every adapter call
 * is null-safe.
 */
package io.evsavan.videos.presentation.features.dashboard.fragments.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.videos.R
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.databinding.FragmentDashboardCamerasListBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.dashboard.FragmentVisibleHelper
import io.evsavan.videos.presentation.features.dashboard.di.DaggerNewDashboardComponent
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode
import io.evsavan.videos.presentation.features.dashboard.list.OnChannelsListInteractiveListener
import io.evsavan.videos.presentation.features.dashboard.list.favorites.FavoriteCamerasAdapter
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModel
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory
import io.evsavan.videos.presentation.ui.wigets.dragsortinghelper.ItemTouchHelperAdapter
import io.evsavan.videos.presentation.ui.wigets.dragsortinghelper.OnStartDragListener
import io.evsavan.videos.presentation.ui.wigets.dragsortinghelper.SimpleItemTouchHelperCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class FavoritesFragment : Fragment(),
    OnStartDragListener, OnChannelsListInteractiveListener, FragmentVisibleHelper.IVisibleListener {

    @Inject
    lateinit var newDashboardViewModelFactory: NewDashboardViewModelFactory

    /**
     * Exposed as a plain field rather than a property; stays null until setupRecyclerView runs.
     */
    @JvmField
    internal var adapter: FavoriteCamerasAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    private lateinit var viewModel: NewDashboardViewModel
    private var mIsVisible = false

    private var fragmentVisibleHelper: FragmentVisibleHelper? = null

    lateinit var binding: FragmentDashboardCamerasListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDagger()

        // Using the activity as owner returns the same view model instance to every fragment of
        // that activity that asks the same way, so events set here reach the activity's observers.
        viewModel =
            ViewModelProvider(requireActivity(), newDashboardViewModelFactory).get(
                NewDashboardViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dashboard_cameras_list,
            container,
            false
        )

        // Collection runs in the view's lifecycleScope, so it ends with the view and restarts
        // when a new view is created; emissions before setupRecyclerView runs are dropped because
        // adapter is still null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getFavoriteCameras().collect {
                Timber.d("Set cameras to favorites: $it")

                adapter?.setItems(it)
            }
        }

        // LiveData delivers only once the view lifecycle is started, which is after onViewCreated
        // has built the adapter, so the current mode is applied to a live adapter.
        viewModel.getCameraMode().observe(viewLifecycleOwner) { cameraDashboardMode ->
            onCameraModeSelected(cameraDashboardMode)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupRefreshListener()
    }

    private fun setupRecyclerView() {
        adapter = FavoriteCamerasAdapter(this, binding.rvFavoritesCameras)

        binding.rvFavoritesCameras.layoutManager = LinearLayoutManager(context)
        binding.rvFavoritesCameras.adapter = adapter
        binding.rvFavoritesCameras.setHasFixedSize(true)

        // Restores pull-to-refresh and clears the drag flag when a drag finishes; it mirrors
        // onDragStartCallback below.
        val onDragEndCallback = Runnable {
            binding.swipeContainer.isEnabled = true
            viewModel.startDragEvent.value = (false)
        }

        // Swipe-to-refresh is disabled while dragging so a vertical drag is not also handled as a
        // pull; the view model's startDragEvent lets other observers react to the drag.
        val onDragStartCallback = Runnable {
            binding.swipeContainer.isEnabled = false
            viewModel.startDragEvent.value = (true)
        }

        // The cast throws if FavoriteCamerasAdapter stops implementing ItemTouchHelperAdapter.
        val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(
            adapter as ItemTouchHelperAdapter,
            onDragStartCallback,
            onDragEndCallback
        )
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding.rvFavoritesCameras)
    }

    private fun setupRefreshListener() {
        binding.swipeContainer.setOnRefreshListener {
            // The spinner is hidden at once, so no progress is shown while loadCameras runs.
            binding.swipeContainer.isRefreshing = false
            viewModel.loadCameras()
        }
    }

    private fun onCameraModeSelected(mode: DashboardMode) {
        // If the adapter is already in the requested mode, nothing is rebuilt, so a repeated
        // emission keeps the current layout manager and scroll position. Other DashboardMode
        // values fall to the empty branch and leave the mode unchanged.
        if (adapter?.currentDashboardMode == mode) {
            return
        }

        when (mode) {
            DashboardMode.LIST -> showListMode()
            DashboardMode.GRID -> showColumnsMode()
            else -> {}
        }
    }

    private fun showColumnsMode() {
        adapter?.currentDashboardMode = DashboardMode.GRID

        val recyclerView = binding.rvFavoritesCameras

        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        // Re-set the adapter so items are rebound for the new layout
        recyclerView.adapter = recyclerView.adapter
    }

    private fun showListMode() {
        adapter?.currentDashboardMode = DashboardMode.LIST

        val recyclerView = binding.rvFavoritesCameras

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Re-set the adapter so items are rebound for the new layout
        recyclerView.adapter = recyclerView.adapter
    }

    /**
     * Called by the adapter after a reorder; the new order is handed to the view model to be
     * saved.
     */
    override fun onNoteListChanged(camerasList: List<Camera>) {
        viewModel.saveCamerasSort(camerasList)
    }

    override fun onCameraClicked(camera: Camera) {
        viewModel.clickCameraEvent.value = camera
    }

    /**
     * Before setupRecyclerView runs, itemTouchHelper is null, so this does nothing.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    /**
     * Called from onResume and through IVisibleListener; the null check skips the call when no
     * view has been set up yet.
     */
    override fun onVisible() {
        if (adapter != null) {
            adapter!!.fragmentIsResumed()
        }
    }

    override fun onInVisible() {
        if (adapter != null) {
            adapter!!.fragmentIsPaused()
        }
    }

    private fun initDagger() {
        DaggerNewDashboardComponent.builder()
            .appComponent(
                ZalravioApplication.getApplicationComponent(
                    context
                )
            )
            .build().inject(this)
    }

    companion object {
        /**
         * No arguments bundle is set, so a recreated fragment needs no saved arguments.
         */
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }
}
