/*
 * Bottom sheet in the auth flow that shows a generated sharing link, lets two switches request a
 * new link and lets the continue button move on to the camera phone screen. Dagger injects the
 * factory and navigators in onCreate. onCreateView then attaches the hosting activity to both
 * navigators, starts the link upload and binds observers and listeners, and onDestroy detaches the
 * navigators. The view model drives the screen through isSharedLinkLoading and sharingLink, which
 * the observers turn into the progress indicator and the link text.
 */
package io.evsavan.videos.presentation.features.auth.sharing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.evsavan.videos.R
import io.evsavan.videos.databinding.FragmentAuthShareLinkBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.auth.sharing.di.DaggerAuthSharingComponent
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigatorImpl
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModelFactory
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigatorImpl
import io.evsavan.videos.presentation.utils.hide
import io.evsavan.videos.presentation.utils.show
import javax.inject.Inject

class AuthSharingFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var authSharingViewModelFactory: AuthSharingViewModelFactory

    @Inject
    lateinit var authSharingNavigator: AuthSharingNavigator

    @Inject
    lateinit var sharingLinkNavigator: SharingLinkNavigator

    private lateinit var binding: FragmentAuthShareLinkBinding
    /**
     * Created lazily on first access, in onCreateView after initDagger has set the factory. An
     * earlier access would read the uninitialized lateinit factory and throw.
     */
    private val viewModel by viewModels<AuthSharingViewModel> { authSharingViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the injected fields exist before onCreateView uses them.
        initDagger()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_auth_share_link, container, false)
        // The casts below assume the injected navigators are the concrete implementations, and
        // attaching gives them an activity to start screens from and finish.
        val activity = requireActivity()
        (sharingLinkNavigator as SharingLinkNavigatorImpl).attachActivity(activity)
        (authSharingNavigator as AuthSharingNavigatorImpl).attachActivity(activity)
        // Called on every view creation, so recreating the view requests the link again even
        // though the view model survives.
        viewModel.uploadSharingLink()
        bindObservers()
        bindListeners()
        binding.model = viewModel
        return binding.root
    }

    /**
     * Clears the activity references so the scoped navigators do not keep the activity after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        (sharingLinkNavigator as SharingLinkNavigatorImpl).detach()
        (authSharingNavigator as AuthSharingNavigatorImpl).detachActivity()
        super.onDestroy()
    }

    private fun bindObservers() {
        // While loading, the indicator is shown and the previous link text is cleared.
        viewModel.isSharedLinkLoading.observe(viewLifecycleOwner, Observer {
            isProgressBarShow(it)
            if (it) {
                binding.link.setText("")
            }
        })

        // Each new link fills the field, hides the indicator and refreshes the subtitle.
        viewModel.sharingLink.observe(viewLifecycleOwner, Observer {
            setSharingURL(it)
        })
    }

    private fun bindListeners() {
        binding.link.setOnClickListener { viewModel.handleLinkClick() }
        binding.btnContinue.setOnClickListener { viewModel.openCameraPhone() }
        // Both switches only ask the view model to regenerate the link, and their checked state is
        // not read in this class.
        binding.shareArchiveSwitch.setOnClickListener { viewModel.updateSharingLink() }
        binding.shareSoundSwitch.setOnClickListener { viewModel.updateSharingLink() }
    }

    private fun setSharingURL(sharingLink: String) {
        binding.link.setText(sharingLink)
        isProgressBarShow(false)
        // The subtitle is read from the view model when a link arrives rather than observed, so it
        // changes only when a new link is set.
        binding.headerSubtitle.setText(viewModel.getHeaderSubTitle())
    }

    private fun isProgressBarShow(isLoading: Boolean) {
        if (isLoading) {
            binding.progress.show()
        } else {
            binding.progress.hide()
        }
    }

    /**
     * Builds a new component for each fragment instance, so scoped bindings such as the navigators
     * belong to that fragment.
     */
    private fun initDagger() {
        DaggerAuthSharingComponent.builder()
                .appComponent(ZalravioApplication.getApplicationComponent(context))
                .build().inject(this)
    }

    companion object {

        const val TAG = "AuthSharingFragment"
        const val OPEN_FROM_AUTH_SHARING = "open_from"

        fun newInstance() = AuthSharingFragment()
    }
}
