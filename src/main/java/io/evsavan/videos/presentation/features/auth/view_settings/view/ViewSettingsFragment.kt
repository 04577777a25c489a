/*
 * Auth screen that lets the user pick pairing or sharing mode and routes to the matching next step
 * on Continue. onCreate builds a Dagger component to inject the view-model factory. onCreateView
 * inflates the layout, logs an analytics event, wires listeners, sets the title and preselects
 * sharing mode. The mode-group listener stores the checked id in the view model, and the Continue
 * handler reads it back to choose a destination.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.view

import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.evsavan.videos.R
import io.evsavan.videos.databinding.FragmentViewSettingsBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.auth.sharing.view.AuthSharingFragmentContainer
import io.evsavan.videos.presentation.features.auth.view_settings.di.DaggerViewSettingsComponent
import io.evsavan.videos.presentation.features.auth.view_settings.viewmodel.ViewSettingsViewModel
import io.evsavan.videos.presentation.features.auth.view_settings.viewmodel.ViewSettingsViewModelFactory
import io.evsavan.videos.presentation.utils.TitleTextCreator
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.auth.ViewSettingsFlowEvent
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper
import javax.inject.Inject

class ViewSettingsFragment : Fragment() {

   private lateinit var binding: FragmentViewSettingsBinding

   @Inject
   lateinit var viewSettingsViewModelFactory: ViewSettingsViewModelFactory

   /**
    * Lazy: the producer runs on first viewModel access, which must follow initDagger, or reading
    * the lateinit factory throws UninitializedPropertyAccessException.
    */
   private val viewModel by viewModels<ViewSettingsViewModel>(factoryProducer = {
      viewSettingsViewModelFactory
   })

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      initDagger()
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      binding = DataBindingUtil.inflate(
         inflater,
         R.layout.fragment_view_settings,
         container,
         false
      )

      ZalravioAnalytics.getInstance().logEvent(ViewSettingsFlowEvent())

      bindListeners()
      bindTitle()
      // Runs after bindListeners so the group listener records sharingMode as the active id;
      // otherwise Continue would do nothing until the user picks.
      binding.sharingMode.isChecked = true

      return binding.root
   }

   private fun bindListeners() {
      binding.btnContinue.setOnClickListener { handleOnContinueClick() }
      binding.modeSelectButtons.setOnCheckedChangeListener { _, checkedId ->
         viewModel.activeRadioButtonId = checkedId
      }
   }

   private fun handleOnContinueClick() {
      // Any other id, such as none checked, matches no branch, so the tap is ignored.
      when (viewModel.activeRadioButtonId) {
         R.id.pairMode -> navToPairFragment()
         R.id.sharingMode -> navToSharingFragment()
      }
   }

   private fun navToSharingFragment() {
      val container = AuthSharingFragmentContainer.newInstance()
      // Opened as a dialog through the activity's fragment manager rather than by navigation.
      container.show(requireActivity().supportFragmentManager, "sharing_link_dialog")
   }

   private fun navToPairFragment() {
      // Once the camera hint has been shown, go straight to the QR reader; otherwise go to the
      // camera-present screen first.
      if (viewModel.isCameraHintShowed()) {
         NavigationHelper.navigate(
            this,
            R.id.qrReaderFragment,
            null,
            NavigationHelper.DEFAULT_NAV_OPTIONS
         )
      } else {
         NavigationHelper.navigate(this, R.id.action_viewSettingsFragment_to_cameraPresentFragment)
      }
   }

   private fun bindTitle() {
      // The bold part of the subtitle gets a black foreground span; TitleTextCreator decides where
      // it applies within the text.
      val spannables = TitleTextCreator.getTextWithSpan(subtitleText, boldSubtitleText, ForegroundColorSpan(Color.BLACK))
      binding.title.text = spannables
   }

   /**
    * Strings resolve through requireContext on each read, so these getters work only while the
    * fragment is attached.
    */
   private val subtitleText: String
      get() = requireContext().getString(R.string.camera_flow_secondary)

   private val boldSubtitleText: String
      get() = requireContext().getString(R.string.camera_flow_secondary_bold)

   private fun initDagger() {
      // Called from onCreate, when the fragment is already attached and context is set.
      val appComponent = ZalravioApplication.getApplicationComponent(context)

      DaggerViewSettingsComponent.builder()
         .appComponent(appComponent)
         .build()
         .inject(this)
   }
}
