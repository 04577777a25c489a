/*
 * Plays a one-time animated tutorial whose animation, content type, next destination and return
 * destination come from subclasses. onCreateView either leaves at once when the view model reports
 * the hint as already shown, or marks it as shown and drives a small state machine kept in the
 * view model's state LiveData. Each state change picks a Lottie segment and refreshes the text and
 * button labels. START plays the intro, fades the text in and moves to SELECTION two seconds
 * later. SELECTION plays the next segment and fades the button in, and a tap on it moves on.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.R
import io.evsavan.videos.databinding.FragmentRoleTutorialBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper

import javax.inject.Inject

abstract class BaseRoleTutorialFragment : Fragment(), Injectable {

    internal lateinit var binding: FragmentRoleTutorialBinding

    internal lateinit var viewModel: RoleTutorialViewModel

    /**
     * A main-thread handler, used only to delay the first playback by 400 ms.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun getLottieAnimationResource(): Int

    abstract fun getNextFragmentNavigationAction(): Int

    abstract fun getContentType(): RoleTutorialViewModel.ContentType

    abstract fun getCallerFragment(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_role_tutorial,
            container,
            false
        )
        viewModel = ViewModelProvider(this, viewModelFactory).get(RoleTutorialViewModel::class.java)

        // When the hint was already shown this navigates away and skips the setup below.
        if (viewModel.isAlreadyWasShowed()) {
            backToCaller()
            // On this early return no observer or animation is set up, so nothing plays while the
            // screen navigates away.
            return binding.root
        }

        viewModel.contentType.value = getContentType()
        // The hint is marked as shown before anything plays, so leaving the screen partway through
        // still counts as having seen it.
        viewModel.setHintShowed()

        binding.lottieAnimationView.setAnimation(getLottieAnimationResource())
        binding.button.apply {
            // The button starts invisible and fades in only at the end of the SELECTION segment.
            // It is not disabled here, so a tap during START already advances to SELECTION.
            alpha = 0.0F
            setOnClickListener { onButtonClicked() }
        }
        // START is set before observing, so the observer receives it once the view lifecycle is
        // active and starts the intro.
        viewModel.state.value = RoleTutorialViewModel.State.START
        binding.textSwitcher.apply {
            this.alpha = 0.0F
        }
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state -> handleStateChanging(state) })
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.hideKeyboard(binding.root)
    }

    private fun handleStateChanging(state: RoleTutorialViewModel.State) {
        handleStateChangingForLottie(state)
        handleStateChangingForText()
        handleStateChangingForButton()
    }

    private fun backToCaller() {
        // In an add-camera or add-web-monitor flow, the whole activity closes instead of
        // navigating to the caller. The cast assumes the host is AuthActivity.
        if (!(activity as AuthActivity).isAddCamera && !(activity as AuthActivity).isAddWebMonitor) {
            NavigationHelper.navigate(this, getCallerFragment())
        } else {
            activity?.finish()
        }
    }

    private fun handleStateChangingForText() {
        // This runs on every state change, including START, so the switcher's text follows the
        // current state.
        val text = viewModel.getText()
        binding.textSwitcher.setText(text)
    }

    private fun handleStateChangingForButton() {
        val buttonText = viewModel.getButtonText()
        binding.button.setText(buttonText)
    }


    private fun handleStateChangingForLottie(state: RoleTutorialViewModel.State) {
        when (state) {
            RoleTutorialViewModel.State.START -> startStartState()
            RoleTutorialViewModel.State.SELECTION -> startSelectionState()
            else -> {}
        }
    }

    private fun startStartState() {
        val lottie = binding.lottieAnimationView
        // Plays once from the Start marker to the Mode-Selection-Start marker. The false flag
        // leaves out the end marker's own start frame.
        lottie.setMinAndMaxFrame("Start", "Mode-Selection-Start", false)
        lottie.repeatCount = 0
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                showTexts()
                lottie.handler.postDelayed(object : Runnable {
                    override fun run() {
                        // Listeners must be cleared first because addAnimatorListener adds to
                        // them. Otherwise this listener would also fire at the end of the
                        // SELECTION segment and post SELECTION again, which would replay that
                        // segment.
                        binding.lottieAnimationView.removeAllAnimatorListeners()
                        viewModel.state.value = RoleTutorialViewModel.State.SELECTION
                    }
                }, 2000)
            }
        })
        // A 400 ms pause comes before the intro. The 2000 ms wait before SELECTION is counted from
        // the end of the intro, not from this point.
        handler.postDelayed(object : Runnable {
            override fun run() {
                binding.lottieAnimationView.playAnimation()
            }
        }, 400)
    }

    private fun startSelectionState() {
        val lottie = binding.lottieAnimationView
        // Continues from Mode-Selection-Start to Start-Checkbox-Loop, this time including the end
        // marker's start frame.
        lottie.setMinAndMaxFrame("Mode-Selection-Start", "Start-Checkbox-Loop", true)
        lottie.repeatCount = 0
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The button reaches full opacity and becomes enabled only after this segment
                // ends.
                enableButton()
            }
        })
        lottie.playAnimation()
    }

    internal fun showTexts() {
        binding.textSwitcher
            .animate()
            .alpha(1.0F)
            .setDuration(1000)
            .start()
    }

    private fun disableButton() {
        binding.button
            .animate()
            .alpha(0.5F)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.button.isEnabled = false
                }
            })
            .start()
    }

    private fun enableButton() {
        binding.button
            .animate()
            .alpha(1.0F)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.button.isEnabled = true
                }
            })
            .start()
    }

    private fun onButtonClicked() {
        // A tap in START skips the rest of the intro timing. A tap in SELECTION goes to the
        // subclass's next destination. Any other state, or null, is ignored.
        when (viewModel.state.value) {
            RoleTutorialViewModel.State.START -> {
                viewModel.state.value = RoleTutorialViewModel.State.SELECTION
            }
            RoleTutorialViewModel.State.SELECTION -> {
                navigateToNextFragment()
            }
            else -> {}
        }
    }

    private fun navigateToNextFragment() {
        NavigationHelper.navigate(this, getNextFragmentNavigationAction())
    }
}
