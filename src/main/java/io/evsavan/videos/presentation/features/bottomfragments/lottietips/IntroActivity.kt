/*
 * Runs a full-screen onboarding tutorial. For each step it plays a Lottie animation between named
 * markers, shows a label and button text supplied by IntroViewModel, and logs an analytics event.
 * The view model's state LiveData drives everything: every new value, whether set by a button tap
 * or by the logo animation's end callback, goes through handleStateChanging, which restarts the
 * animation segment and refreshes the texts. When the logo segment ends, the state moves to CAMERA
 * after one second; taps then move it to VIEWER_PHONE and VIEWER_WEBSITE, and the final tap marks
 * the intro shown and finishes with RESULT_OK.
 */
package io.evsavan.videos.presentation.features.bottomfragments.lottietips

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivityIntroBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial.IntroTutorialCameraEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial.IntroTutorialIntroEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial.IntroTutorialPhoneEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.intro_tutorial.IntroTutorialWebEvent

import javax.inject.Inject

class IntroActivity : AppCompatActivity(), Injectable {

    private lateinit var binding: ActivityIntroBinding
    private lateinit var introViewModel: IntroViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModelFactory is lateinit, so it must be injected before this line or the access
        // throws UninitializedPropertyAccessException.
        introViewModel = ViewModelProvider(this, viewModelFactory).get(IntroViewModel::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro)
        binding.button.setOnClickListener { onButtonClicked() }
        // Fully transparent but still enabled; a tap during LOGO hits the else branch of
        // onButtonClicked and is ignored.
        binding.button.alpha = 0f

        // LiveData hands the current value to a new active observer, so the current step's
        // animation starts on creation and again after recreation, since the view model keeps its
        // state.
        introViewModel.state.observe(this, { state -> handleStateChanging(state) })
    }

    private fun onButtonClicked() {
        // state.value is nullable; LOGO and null both fall to the else branch, so only the three
        // button-driven steps advance.
        when (introViewModel.state.value) {
            IntroViewModel.State.CAMERA -> {
                introViewModel.state.value = IntroViewModel.State.VIEWER_PHONE
            }
            IntroViewModel.State.VIEWER_PHONE -> {
                introViewModel.state.value = IntroViewModel.State.VIEWER_WEBSITE
            }
            IntroViewModel.State.VIEWER_WEBSITE -> {
                // No new state is posted here, so the desktop loop keeps playing until finish()
                // takes effect.
                introViewModel.setIntroShowed()
                closeActivity()
            }
            else -> {
            }
        }
    }

    /**
     * Animation and analytics run first; the text and button then read textForLabel and buttonText
     * from the view model rather than from the state argument.
     */
    private fun handleStateChanging(state: IntroViewModel.State) {
        handleStateChangingForLottie(state)
        handleStateChangingForText()
        handleStateChangingForButton()
    }

    private fun handleStateChangingForText() {
        val currentLabelText = introViewModel.textForLabel
        binding.textSwitcher.setText(currentLabelText)
    }

    private fun handleStateChangingForButton() {
        val currentButtonText = introViewModel.buttonText
        binding.button.text = currentButtonText
    }

    private fun handleStateChangingForLottie(state: IntroViewModel.State) {
        when (state) {
            IntroViewModel.State.LOGO -> {
                ZalravioAnalytics.getInstance()
                    .logEvent(IntroTutorialIntroEvent())
                startLogoState()
            }
            IntroViewModel.State.CAMERA -> {
                ZalravioAnalytics.getInstance()
                        .logEvent(IntroTutorialCameraEvent())
                startCameraState()
            }
            IntroViewModel.State.VIEWER_PHONE -> {
                ZalravioAnalytics.getInstance()
                        .logEvent(IntroTutorialPhoneEvent())
                startViewerPhoneState()
            }
            IntroViewModel.State.VIEWER_WEBSITE -> {
                ZalravioAnalytics.getInstance()
                        .logEvent(IntroTutorialWebEvent())
                startViewerDesktopState()
            }
        }
    }

    private fun startLogoState() {
        binding.lottieAnimationView.apply {
            // The third argument tells Lottie whether to play the first frame of the end marker;
            // here that frame is left out.
            setMinAndMaxFrame("Start", "Camera-In", false)
            repeatCount = 0
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // handler is null while the view is detached, in which case the move to CAMERA
                    // is skipped. The listener removes itself first so that it does not fire again
                    // when later segments end.
                    handler?.postDelayed({
                        binding.lottieAnimationView.removeAllAnimatorListeners()
                        introViewModel.state.value = IntroViewModel.State.CAMERA
                    }, 1000)
                }
            })
            playAnimation()
        }
    }

    private fun startCameraState() {
        // The camera segment plays once without looping, and the button fades in so the user can
        // advance.
        enableButton()
        binding.lottieAnimationView.apply {
            setMinAndMaxFrame("Camera-In", "Camera-Out", false)
            repeatCount = 0
            playAnimation()
        }
    }

    private fun startViewerPhoneState() {
        disableButton()
        binding.lottieAnimationView.apply {
            // Transition segment: the button is dimmed while it plays, and when it ends the
            // listener removes itself and hands off to the looping segment.
            setMinAndMaxFrame("Camera-Out", "Viewer-Timeline-Cycle-Start", true)
            repeatCount = 0
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.lottieAnimationView.removeAllAnimatorListeners()
                    startViewerLoop()
                }
            })
            playAnimation()
        }
    }

    private fun startViewerLoop() {
        enableButton()
        binding.lottieAnimationView.apply {
            setMinAndMaxFrame("Viewer-Timeline-Cycle-Start", "Transition-From-Phone-To-Laptop-Start", true)
            // Loops until a tap sets VIEWER_WEBSITE, which replaces the segment and the repeat
            // count.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }

    private fun startViewerDesktopState() {
        disableButton()
        binding.lottieAnimationView.apply {
            // Same pattern as the phone step: the button is dimmed during the transition, then the
            // listener removes itself and starts the looping segment.
            setMinAndMaxFrame("Transition-From-Phone-To-Laptop-Start", "Transition-From-Phone-To-Laptop-End", false)
            repeatCount = 0
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.lottieAnimationView.removeAllAnimatorListeners()
                    startViewerDesktopLoop()
                }
            })
            playAnimation()
        }
    }

    private fun startViewerDesktopLoop() {
        enableButton()
        binding.lottieAnimationView.apply {
            setMinAndMaxFrame("Transition-From-Phone-To-Laptop-End", "Transition-From-Laptop-To-Phone-Start", true)
            // Last loop; it ends only when the activity finishes after the final tap.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }

    private fun disableButton() {
        // isEnabled turns false only when the fade ends, so a tap during the fade to 0.5 still
        // reaches onButtonClicked. animate() returns the view's single ViewPropertyAnimator, so
        // this listener replaces the one set by enableButton.
        binding.button.animate().alpha(0.5f)
            .setListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.button.isEnabled = false
                }
            })
            .start()
    }

    private fun enableButton() {
        // Enabling also waits for the fade-in to finish, so the button stays disabled for the
        // duration of the fade after each segment starts.
        binding.button.animate()
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.button.isEnabled = true
                }
            })
            .start()
    }

    private fun closeActivity() {
        // RESULT_OK is set only on this path, which the final tap in VIEWER_WEBSITE reaches.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Back is swallowed, so the tutorial closes only through the final button tap.
     */
    override fun onBackPressed() {
        //do nothing
    }

    companion object {
        @JvmField
        val REQUEST_CODE = 601

        /**
         * Returns an intent that opens the intro in a new task, with any activities already in
         * that task cleared.
         */
        fun getStartIntent(caller: Activity): Intent {
            val intent = Intent(caller, IntroActivity::class.java)
            // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both are set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
    }
}
