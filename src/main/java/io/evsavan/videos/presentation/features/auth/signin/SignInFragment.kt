/*
 * Runs a phone-number sign-in screen. Tapping start or the keyboard's next action looks up servers
 * for the entered phone, and the observers set up in subscribe() handle the result. An empty
 * server list shows an error. A phone-check response or a single server sets the base URL and
 * opens a mode dialog. Several servers open server selection. Picking phone mode registers the
 * device, and the later phone-registered result opens OTP entry. The returned token is copied into
 * the activity-scoped SharedViewModel.
 */
package io.evsavan.videos.presentation.features.auth.signin

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.R
import io.evsavan.videos.data.ErrorResponse
import io.evsavan.videos.data.api.discover.model.response.ApiDiscoveryResponse
import io.evsavan.videos.data.api.discover.model.response.ApiServer
import io.evsavan.videos.databinding.FragmentSignInBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.SharedViewModel
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.ui.wigets.PhoneViewComponent
import io.evsavan.videos.presentation.utils.Utils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.auth.PhoneAuthScreenShownEvent
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper
import javax.inject.Inject

class SignInFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var signInFragmentViewModel: SignInViewModel
    /**
     * Obtained from the host activity, so its state outlives this fragment's view and is shared
     * with anything else that takes it from the same activity.
     */
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var binding: FragmentSignInBinding
    private lateinit var phoneViewComponent: PhoneViewComponent

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in, container, false)
        // viewModelFactory must already be injected at this point, or reading the lateinit field
        // throws.
        signInFragmentViewModel = ViewModelProvider(this, viewModelFactory)[SignInViewModel::class.java]
        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SharedViewModel::class.java]
        phoneViewComponent = PhoneViewComponent(binding.root)
        subscribe()
        ZalravioAnalytics.getInstance().logEvent(PhoneAuthScreenShownEvent())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen refocuses the phone field and offers
        // the keyboard again.
        showSoftKeyboard(binding.phoneNumber)
    }

    private fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val inputMethodManager = activity
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onStop() {
        super.onStop()
        signInFragmentViewModel.availableServers.removeObservers(this)
    }

    private fun subscribe() {
        signInFragmentViewModel.progress.observe(viewLifecycleOwner) { showProgress(it) }
        signInFragmentViewModel.error.observe(viewLifecycleOwner) { this.showError(it) }
        signInFragmentViewModel.isPhoneRegistered.observe(viewLifecycleOwner) { isPhoneRegistered ->
            toNextAuthFragment(isPhoneRegistered)
        }
        sharedViewModel.getPhoneToLogin().observe(viewLifecycleOwner) { phoneToLogin ->
            phoneToLogin.code = binding.phoneCode.text.toString()
            binding.phoneToLogin = phoneToLogin
        }
        signInFragmentViewModel.availableServers.observe(viewLifecycleOwner) { response -> processApiDiscoveryResponse(response) }
        signInFragmentViewModel.token.observe(viewLifecycleOwner) { deviceRegistrationToken ->
            sharedViewModel.liveDataToken.value = deviceRegistrationToken
        }
        phoneViewComponent.setListener(object : PhoneViewComponent.Listener {
            override fun onImeNextClicked() {
                fetchAvailableServers()
            }
        })
        binding.btnStart.setOnClickListener {
            fetchAvailableServers()
        }
    }

    private fun processApiDiscoveryResponse(apiDiscoveryResponse: ApiDiscoveryResponse) {
        // Hidden before branching, so the lookup indicator disappears in all three outcomes.
        ViewUtils.showView(binding.serverLookingUp, false)
        val servers: List<ApiServer> = apiDiscoveryResponse.servers
        if (servers.isEmpty()) {
            showError(getString(R.string.server_list_is_empty))
        } else {
            // With isCheckPhone true, even two servers take the first one. With it false, one
            // server comes here and two go to selection.
            if (apiDiscoveryResponse.isCheckPhone || servers.size == 1) {
                val server = servers[0]
                val apiUrl = server.url
                // The second argument is true exactly when the URL is empty.
                signInFragmentViewModel.setBaseUrl(apiUrl, TextUtils.isEmpty(apiUrl))
                showSignInModeAlertDialog()
            } else {
                toServerSelectFragment(servers)
            }
        }
    }

    /**
     * Both the start button and the keyboard's next action land here. Invalid or empty input
     * returns before any progress is shown.
     */
    private fun fetchAvailableServers() {
        if (!phoneViewComponent.simpleValidate()) {
            return
        }
        val phoneNumber = phoneNumber
        if (Utils.isEmpty(phoneNumber)) {
            return
        }
        // Restores the view model's default base URL before the lookup, because an earlier result
        // may have changed it through setBaseUrl.
        signInFragmentViewModel.setDefaultBaseUrl()
        showProgress(true)
        signInFragmentViewModel.getAvailableServerListByPhone(phoneNumber)
    }

    private fun submitForm() {
        submitForm(phoneNumber)
    }

    private fun submitForm(number: String) {
        if (!phoneViewComponent.simpleValidate()) {
            return
        }
        if (Utils.isEmpty(number)) {
            return
        }
        // registrationRequest must already hold a value, otherwise the !! below throws.
        val request = signInFragmentViewModel.registrationRequest.value
        request!!.setPhoneNumber(number)
        // Publishes the request, with the number set, to the shared view model before registration
        // starts.
        sharedViewModel.request.value = request
        signInFragmentViewModel.registrateDevice(signInFragmentViewModel.registrationRequest.value)
    }

    private val phoneNumber: String
        get() = phoneViewComponent.readPhoneWithCode()

    private fun toServerSelectFragment(servers: List<ApiServer>) {
        val args = Bundle()
        // Sent as a Parcelable array under "arg_servers", so the destination must read that same
        // key.
        args.putParcelableArray(
            "arg_servers",
            servers.toTypedArray(), // Передаем Параcелируемые объекты в виде массива
        )
        navigateToServerSelection(args)
    }

    fun navigateToServerSelection(bundle: Bundle) {
        NavigationHelper.navigate(
            this,
            R.id.action_signInFragment_to_serverSelectionFragment,
            bundle,
        )
    }

    /**
     * Navigates to OTP entry whichever value is passed.
     */
    fun toNextAuthFragment(isPhoneRegistered: Boolean) {
        NavigationHelper.navigate(
            this,
            R.id.action_signInFragment_to_enterOtpFragment,
        )
    }

    /**
     * Also hides the keyboard and the progress bar, so every error leaves the screen idle.
     */
    fun showError(error: String?) {
        ViewUtils.hideKeyboard(binding.root)
        ViewUtils.showSnackbar(binding.root, error)
        showProgress(false)
    }

    fun showError(response: ErrorResponse) {
        showError(response.message)
    }

    fun showProgress(show: Boolean) {
        ViewUtils.showView(binding.progressBar, show)
    }

    private fun showSignInModeAlertDialog() {
        // The discovery request has finished by now, so the spinner started in
        // fetchAvailableServers is stopped.
        showProgress(false)
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Choose sign in mode")
        // Item positions are tied to the when branches below: 0 is phone mode and 1 is guest mode.
        // Reordering the array means updating both.
        builder.setItems(arrayOf("Phone Number (Old)", "Guest (New)")) { _, which ->
            when (which) {
                0 -> {
                    onPhoneNumberModeChoose()
                }
                1 -> {
                    onGuestModeChoose()
                }
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun onPhoneNumberModeChoose() {
        submitForm()
    }

    private fun onGuestModeChoose() {
        // Leaves this screen through a back press without registering the device.
        activity?.onBackPressed()
    }
}
