/*
 * Shows all cameras in one RecyclerView, as a list or a two-column grid, driven by a
 * NewDashboardViewModel held in the activity. onCreate injects the factory and gets the view
 * model. onViewCreated then builds the adapter, follows the view model's mode to swap layout
 * managers, and collects cameraSetState into the adapter. Refresh, reorder and click events go
 * back to the view model.
 */
package io.evsavan.videos.presentation.features.dashboard.fragments.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.evsavan.videos.R
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.databinding.FragmentDashboardCamerasListBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.dashboard.FragmentVisibleHelper
import io.evsavan.videos.presentation.features.dashboard.di.DaggerNewDashboardComponent
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode
import io.evsavan.videos.presentation.features.dashboard.list.OnChannelsListInteractiveListener
import io.evsavan.videos.presentation.features.dashboard.list.allcameras.AllCamerasAdapter
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModel
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class AllCamerasFragment : Fragment(), OnChannelsListInteractiveListener, FragmentVisibleHelper.IVisibleListener {

    lateinit var binding: FragmentDashboardCamerasListBinding
    @Inject
    lateinit var newDashboardViewModelFactory: NewDashboardViewModelFactory
    private lateinit var viewModel: NewDashboardViewModel

    private var allCamerasAdapter: AllCamerasAdapter? = null

    private var mIsVisible: Boolean = false

    private var fragmentVisibleHelper: FragmentVisibleHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDagger()

        // The view model lives in the activity's store, so this fragment shares it with the
        // activity's other users, and the injected factory is used only if no instance exists yet.
        // initDagger must run first so the factory is set.
        viewModel = ViewModelProvider(requireActivity(), newDashboardViewModelFactory)[NewDashboardViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_cameras_list, container, false)
        return binding.root
    }

    /**
     * Resume and pause are passed to the adapter as the page becoming visible or hidden.
     */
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
        // A new adapter is built for each created view and starts with a linear layout; the mode
        // observer below may replace that layout.
        allCamerasAdapter = AllCamerasAdapter(this@AllCamerasFragment, binding.rvFavoritesCameras)

        with (binding.rvFavoritesCameras) {
            layoutManager = LinearLayoutManager(context)
            adapter = allCamerasAdapter
            setHasFixedSize(true)
        }

        // Tied to the view's lifecycle, so the observer is removed with the view and LiveData
        // delivers the current mode again to the next view.
        viewModel.getCameraMode().observe(viewLifecycleOwner) { cameraMode ->
            onCameraModeSelected(cameraMode)
        }

        // This collects with the view's lifecycleScope, so it ends with the view and restarts when
        // a new view is created.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cameraSetState.observe().collect {list ->
                Timber.d("Set cameras to all: $list")
                allCamerasAdapter?.setItems(list)
            }
        }
    }

    private fun setupRefreshListener() {
        binding.swipeContainer.setOnRefreshListener {
            // The spinner is hidden at once instead of waiting for loadCameras to finish.
            binding.swipeContainer.isRefreshing = false
            viewModel.loadCameras()
        }
    }

    private fun onCameraModeSelected(cameraMode: DashboardMode) {
        // Skips a mode the adapter already shows, so repeated emissions don't rebuild the layout
        // manager.
        if (allCamerasAdapter?.currentDashboardMode == cameraMode) {
            return
        }

        when (cameraMode) {
            DashboardMode.LIST -> showListMode()
            DashboardMode.GRID -> showColumnsMode()
        }
    }

    private fun showColumnsMode() {
        allCamerasAdapter?.currentDashboardMode = DashboardMode.GRID

        binding.rvFavoritesCameras.apply {
            // A grid of two columns per row; the adapter's mode is set first, so it is already
            // current when the recycler rebinds with the new layout.
            layoutManager =
                GridLayoutManager(
                    context,
                    2
                )
            adapter = allCamerasAdapter
        }
    }

    private fun showListMode() {
        allCamerasAdapter?.currentDashboardMode = DashboardMode.LIST

        binding.rvFavoritesCameras.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = allCamerasAdapter
        }
    }

    override fun onNoteListChanged(camerasList: List<Camera>) {
        // Called with the reordered cameras so the view model can save the new order.
        viewModel.saveCamerasSort(camerasList)
    }

    override fun onCameraClicked(camera: Camera) {
        // Hands the click to whoever observes clickCameraEvent on the shared view model.
        viewModel.clickCameraEvent.value = camera
    }

    override fun onVisible() {
        allCamerasAdapter?.fragmentIsResumed()
    }

    override fun onInVisible() {
        allCamerasAdapter?.fragmentIsPaused()
    }

    companion object {
        fun newInstance(): AllCamerasFragment {
            return AllCamerasFragment()
        }
    }

    private fun initDagger() {
        // Builds a fresh component on each call, so the scoped factory is not shared with other
        // injected screens; sharing comes from the activity-held view model instead.
        DaggerNewDashboardComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(context))
            .build()
            .inject(this)
    }
}
