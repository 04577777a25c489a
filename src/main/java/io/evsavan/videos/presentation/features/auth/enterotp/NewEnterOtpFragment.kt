/*
 * Runs the one-time-code entry screen. It binds a screen view model, an activity-scoped shared
 * view model and a countdown timer view model, then starts SMS retrieval so an incoming code can
 * fill the field. Typed or received codes go to the view model, and six characters trigger
 * confirmation. Success loads cameras, and later changes in the camera set route to either
 * RouterActivity or the next fragment. Click handlers and the receiver's static listener are set
 * in onStart, and that listener is cleared in onStop.
 */
package io.evsavan.videos.presentation.features.auth.enterotp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.videos.R
import io.evsavan.videos.data.ErrorResponse
import io.evsavan.videos.data.account.model.PhoneToLogin
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken
import io.evsavan.videos.databinding.FragmentEnterOtpCodeBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.SharedViewModel
import io.evsavan.videos.presentation.features.auth.enterotp.resources.EnterOtpError
import io.evsavan.videos.presentation.features.router.view.RouterActivity
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber

class NewEnterOtpFragment : Fragment(), Injectable {

	internal lateinit var viewModel: EnterOtpViewModel
	lateinit var binding: FragmentEnterOtpCodeBinding
	private lateinit var sharedViewModel: SharedViewModel
	private lateinit var liveDataTimerViewModel: LiveDataTimerViewModel

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate<FragmentEnterOtpCodeBinding>(
			inflater,
			R.layout.fragment_enter_otp_code,
			container,
			false
		)
		viewModel =
			ViewModelProvider(this, viewModelFactory).get(EnterOtpViewModel::class.java)
		// Scoped to the activity rather than this fragment, so its request, phone and token are
		// the same instance other fragments of that activity see.
		sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
			SharedViewModel::class.java
		)
		// Built without the injected factory, so it uses the default factory and needs no injected
		// dependencies.
		liveDataTimerViewModel =
			ViewModelProvider(this).get(LiveDataTimerViewModel::class.java)
		subscribeToViewModel()
		installSmsFetcher()
		return binding.root
	}

	private fun installSmsFetcher() {
		// A failure is only recorded and printed; manual code entry still works without the
		// retriever.
		val client = SmsRetriever.getClient(requireContext())
		client.startSmsRetriever().addOnFailureListener { e: Exception ->
			FirebaseCrashlytics.getInstance().recordException(e)
			e.printStackTrace()
		}
	}

	override fun onStart() {
		super.onStart()
		binding.enterOtpViewModel = viewModel
		binding.lifecycleOwner = this

		binding.btnContinue.setOnClickListener {
			onConfirmButtonClicked()
		}
		binding.resendOtpButton.setOnClickListener {
			// Passes the shared request's current value, which can be null. The timer restart
			// makes the resend button wait again, and the retriever is restarted so the new SMS
			// can be caught.
			viewModel.resendOtpCode(sharedViewModel.request.value)
			liveDataTimerViewModel.restartTimer()
			binding.codeEditText.setText("")
			installSmsFetcher()
		}
		// The receiver holds a single static listener, so it is replaced on every onStart and
		// cleared in onStop to stop writes into a stopped fragment's views.
		SmsFetcherBroadcastReceiver.setListener(object : SmsFetchingListener {
			override fun onOtpCodeReceived(otp: String?) {
				binding.codeEditText.setText(otp)
				// Puts the cursor after the inserted code so further typing appends.
				binding.codeEditText.setSelection(binding.codeEditText.length())
			}
		})
	}

	override fun onResume() {
		super.onResume()
		showSoftKeyboard(binding.codeEditText)
	}

	override fun onStop() {
		SmsFetcherBroadcastReceiver.setListener(null)
		super.onStop()
	}

	private fun showSoftKeyboard(view: View) {
		// The keyboard is requested only when the field actually took focus.
		if (view.requestFocus()) {
			val imm =
				activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
		}
	}

	private fun subscribeToViewModel() {
		viewModel.codeString.observe(viewLifecycleOwner) { code: String ->
			onOtpChanged(
				code
			)
		}
		viewModel.progress.observe(viewLifecycleOwner) { show: Boolean ->
			showProgress(
				show
			)
		}
		// The emitted value is ignored; any emission starts the camera load.
		viewModel.success.observe(viewLifecycleOwner) { onSuccess() }
		viewModel.error.observe(viewLifecycleOwner) { errorMessage: String? ->
			showError(
				errorMessage
			)
		}
		viewModel.otpError.observe(viewLifecycleOwner) { error: EnterOtpError ->
			showOtpError(
				error
			)
		}
		val timerTickObserver = Observer<Long> { aLong: Long? ->
			timerTick(
				aLong
			)
		}
		liveDataTimerViewModel.elapsedTime.observe(
			viewLifecycleOwner,
			timerTickObserver
		)
		liveDataTimerViewModel.isTimerEnded.observe(viewLifecycleOwner) { isEnd: Boolean? ->
			if (isEnd == null) {
				return@observe
			}
			// When the timer ends, the button is enabled, shows the plain resend title and
			// switches to the accent color; otherwise it is disabled and greyed.
			binding.resendOtpButton.isEnabled = isEnd
			binding.resendOtpButton.text = getString(R.string.resend_button_title)
			val colorId = if (isEnd) R.color.color_accent else R.color.disabled_button_text_color
			binding.resendOtpButton.setTextColor(
				ContextCompat.getColor(
					binding.root.context,
					colorId
				)
			)
		}
		sharedViewModel.getPhoneToLogin().observe(viewLifecycleOwner) { phoneToLogin: PhoneToLogin ->
			ViewUtils.setTitle(this, phoneToLogin.code + " " + phoneToLogin.phone)
		}
		sharedViewModel.liveDataToken.observe(viewLifecycleOwner) { s: DeviceRegistrationToken? ->
			if (s == null) {
				return@observe
			}
			liveDataTimerViewModel.startTimerFromSecond(s.otpTimeout)
			// A timeout of zero selects the "we have sent" title, and any other value selects the
			// "already have sent" title. The timer starts from that value either way.
			if (s.otpTimeout == 0) {
				binding.titleTextView.setText(R.string.we_have_sent_you_a_code_via_sms)
			} else {
				binding.titleTextView.setText(R.string.we_already_have_sent_you_a_code_via_sms)
			}
		}
		// The coroutine is tied to the view lifecycle, so collection ends when the view is
		// destroyed and starts again with the recreated view.
		viewLifecycleOwner.lifecycleScope.launch {
			// Skip the current camera list and react only to later changes
			viewModel.cameraSetState.observe()
				.drop(1)
				.distinctUntilChanged()
				.collect {
					// Each later distinct camera set size decides the navigation target.
					checkCountCameras(it.size)
				}
		}
	}

	private fun onConfirmButtonClicked() {
		viewModel.onConfirmButtonClicked(binding.codeEditText.text.toString())
	}

	private fun onOtpChanged(otp: String) {
		// Only exactly six characters auto-confirm. For example, "12345" disables the button and
		// hides the error, while "123456" submits at once.
		if (otp.isNotEmpty() && otp.length == 6) {
			onConfirmButtonClicked()
		} else {
			binding.btnContinue.isEnabled = false
			ViewUtils.showView(binding.errorMessageTextView, false)
		}
	}

	private fun timerTick(l: Long?) {
		if (l == null) return
		// For 125000 ms, minutes is 2, formatted as "02". Seconds is 125 − 120 = 5, formatted as
		// "05", and both fill the timer title.
		val minutes =
			String.format(Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toMinutes(l))
		val seconds =
			TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(
				TimeUnit.MILLISECONDS.toMinutes(
					l
				)
			)
		val secondsFormat = String.format(Locale.getDefault(), "%02d", seconds)
		val text =
			resources.getString(R.string.resend_timer_button_title, minutes, secondsFormat)
		binding.resendOtpButton.text = text
	}

	fun showError(error: String?) {
		// Hides the keyboard first so the snackbar is not covered.
		ViewUtils.hideKeyboard(binding.root)
		ViewUtils.showSnackbar(binding.root, error)
	}

	fun showError(response: ErrorResponse) {
		showError(response.message)
	}

	private fun showOtpError(error: EnterOtpError) {
		binding.errorMessageTextView.text = error.localizedResource(context)
		ViewUtils.showView(binding.errorMessageTextView, true)
	}

	private fun showProgress(show: Boolean) {
		ViewUtils.showView(binding.progressBar, show)
	}

	private fun onSuccess() {
		// Navigation does not happen here; the camera set flow collected in subscribeToViewModel
		// reacts once the load changes it.
		viewModel.loadCameras()
	}

	internal fun checkCountCameras(countCameras: Int?) {
		Timber.d("checkCountCameras: $countCameras")
		if (countCameras == null) return
		// Any camera leads to the router screen, and zero leads to the monitor-present step.
		if (countCameras > 0) {
			goToRouterActivity()
		} else {
			navigateToNextFragment()
		}
	}

	private fun navigateToNextFragment() {
		NavigationHelper.navigate(this, R.id.action_enterOtpFragment_to_monitorPresentFragment)
	}

	private fun goToRouterActivity() {
		val intent = Intent(activity, RouterActivity::class.java)
		// Clearing the task removes the auth screens, so back does not return here, and finish
		// ends the current activity as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		startActivity(intent)
		requireActivity().finish()
	}
}
