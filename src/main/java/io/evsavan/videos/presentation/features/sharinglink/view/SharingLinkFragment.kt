/*
 * Screen for one camera's sharing link: it shows the link, its share settings, a loading indicator
 * and an error state, all driven by the view model. On creation the fragment is injected and reads
 * the camera id, and the view model is then built from the injected factory. Each user action
 * calls the view model with that id. LiveData observers map load state, header state and URL back
 * onto the binding. The navigator is given the host activity while the view exists and released in
 * onDestroy.
 */
package io.evsavan.videos.presentation.features.sharinglink.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import io.evsavan.videos.databinding.DialogSharingLinkBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.sharinglink.di.DaggerSharingLinkFragmentComponent
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModelFactory
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.hide

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SharingLinkFragment :
    Fragment(),
    DialogInterface.OnClickListener {

    private lateinit var binding: DialogSharingLinkBinding
    /**
     * Falls back to an empty string when no argument was supplied, and is sent to every view model
     * call as is.
     */
    private lateinit var cameraId: String

    @Inject lateinit var sharingLinkNavigator: SharingLinkNavigator

    @Inject lateinit var sharingLinkViewModelFactory: SharingLinkViewModelFactory
    /**
     * Built lazily from the injected factory, so it can only be touched after initDagger has run
     * in onCreate.
     */
    private val viewModel: SharingLinkViewModel by viewModels { sharingLinkViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because later code reads the injected fields.
        initDagger()
        cameraId = arguments?.getString(ARGS_CAMERA_ID) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The navigator receives the activity before the first load request, so share requests
        // made during loading can reach it.
        binding = DialogSharingLinkBinding.inflate(inflater, container, false)

        (sharingLinkNavigator as SharingLinkNavigatorImpl).attachActivity(requireActivity())
        prepareSharingLink()

        binding.updateLink.setOnClickListener { onDeleteLinkClicked() }

        binding.shareArchiveSwitch.setOnClickListener { onSettingsChanged() }
        binding.shareSoundSwitch.setOnClickListener { onSettingsChanged() }
        binding.link.setOnClickListener { viewModel.onLinkClicked() }
        // Tapping the error text retries the load.
        binding.error.setOnClickListener { prepareSharingLink() }
        binding.setModel(viewModel)
        subscribe()

        return binding.root
    }

    /**
     * Releases the activity given to the navigator; the cast needs the injected navigator to be a
     * SharingLinkNavigatorImpl.
     */
    override fun onDestroy() {
        (sharingLinkNavigator as SharingLinkNavigatorImpl).detach()
        super.onDestroy()
    }

    /**
     * Only the confirmation dialog's OK button is wired to this listener, so the button index is
     * ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        viewModel.deleteSharedLinkObservable(cameraId)
    }

    private fun prepareSharingLink() {
        viewModel.prepareSharedLinkObservable(cameraId)
    }

    private fun onDeleteLinkClicked() {
        // Passes this fragment as the OK listener, so confirming ends up in onClick.
        DeleteLinkConfirmationDialog(this)
            .show(childFragmentManager, DeleteLinkConfirmationDialog.FRAGMENT_TAG)
    }

    private fun onSettingsChanged() {
        viewModel.updatePreferencesObservable(cameraId)
        // Subtitle is refreshed right after the update call, using whatever the view model returns
        // at that moment.
        binding.headerSubtitle.setText(viewModel.getHeaderSubTitle())
    }

    private fun subscribe()  {

        // Each emission sets loading, error and prepare visibility from the one state, so a new
        // state clears flags set by the old one.
        viewModel.sharedLinkLoadState.observe(viewLifecycleOwner) {
            setLoading(it is SharingLinkViewModel.SharedLinkLoadState.Loading)
            setError(it is SharingLinkViewModel.SharedLinkLoadState.Error)
            setPrepare(it is SharingLinkViewModel.SharedLinkLoadState.Prepare)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            bindByState(it)
        }
        viewModel.url.observe(viewLifecycleOwner) {
            showUrl(it)
            // Subtitle is recomputed whenever a new URL arrives, as well as after settings change.
            binding.headerSubtitle.setText(viewModel.getHeaderSubTitle())
        }
    }

    private fun setPrepare(isPrepare: Boolean) {
        if (!isPrepare) {
            // Hide the progress container only after a short delay
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope, so the pending hide is cancelled if the
                // fragment is destroyed first.
                delay(350L)
                ViewUtils.showView(binding.progressContainer, isPrepare)
            }
        } else {
            ViewUtils.showView(binding.progressContainer, isPrepare)
        }
    }

    private fun setError(isError: Boolean) {
        if (isError) {
            // isError is true only when the observed state is Error, so the current value is cast
            // to read its message.
            val value = viewModel.sharedLinkLoadState.value as SharingLinkViewModel.SharedLinkLoadState.Error
            binding.error.setText(value.string)
        } else {
            // Clears the old message so it cannot show up again the next time the view appears.
            binding.error.setText("")
        }
        ViewUtils.showView(binding.error, isError)
    }

    private fun hideError() {
        binding.error.hide()
    }

    private fun showUrl(url: String) {
        // A delivered URL means loading worked, so any error text is hidden.
        hideError()
        binding.link.text = url
    }

    private fun bindByState(state: SharingLinkViewModel.State) {
        binding.headerTitle.setText(viewModel.getHeaderTitle(state))
    }

    private fun setLoading(show: Boolean) {
        // Link and delete taps are blocked while a request is in progress.
        binding.link.isClickable = !show
        binding.updateLink.isClickable = !show
        ViewUtils.showView(binding.progress, show)
    }

    private fun initDagger() {
        DaggerSharingLinkFragmentComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(context))
            .build()
            .inject(this)
    }

    companion object {
        private const val ARGS_CAMERA_ID = "camera_id"
        const val SHARING_FRAGMENT_TAG = "sharing_fragment"

        /**
         * The camera id travels in the arguments bundle, so onCreate can read it even when the
         * fragment is recreated.
         */
        fun newInstance(cameraId: String): SharingLinkFragment {
            val args = bundleOf(ARGS_CAMERA_ID to cameraId)
            return SharingLinkFragment().also { it.arguments = args }
        }
    }
}
