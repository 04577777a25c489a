/*
 * Runs a two-step animated hint screen driven by the view model's state LiveData. onCreate injects
 * the factory, binds the layout and observes state. Each state change plays a Lottie segment and
 * refreshes the label and button text from the view model. The button moves START to SELECTION and
 * then closes with RESULT_OK. Back steps from SELECTION to START, or closes from START. The START
 * segment fades the button to half alpha and disables it, and the end of each segment fades the
 * button in and re-enables it.
 */
package io.evsavan.videos.presentation.features.webhint.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivityIntroBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.webhint.di.DaggerWebHintComponent
import io.evsavan.videos.presentation.features.webhint.viewmodel.State
import io.evsavan.videos.presentation.features.webhint.viewmodel.WebHintViewModel
import io.evsavan.videos.presentation.features.webhint.viewmodel.WebHintViewModelFactory
import javax.inject.Inject

class WebHintActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroBinding


    @Inject
    lateinit var webHintViewModelFactory: WebHintViewModelFactory
    private val viewModel: WebHintViewModel by viewModels { webHintViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches viewModel, because its lazy delegate reads the lateinit
        // factory, which throws if injection has not happened yet.
        initDagger()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro)
        binding.lottieAnimationView.setAnimation(R.raw.lottie_zalravio_web_hint)
        binding.button.setOnClickListener {
            onButtonClicked()
        }
        // Starts invisible, and enableButton fades it to full alpha once a segment ends.
        binding.button.alpha = 0f
        // LiveData delivers an already-set value on observe, so a preset state plays its segment
        // without any click.
        viewModel.state.observe(this) {
            handleStateChanging(it)
        }
    }

    private fun onButtonClicked() {
        // A null or any other state makes the click a no-op.
        when (viewModel.state.value) {
            State.START -> continueWithStartState()
            State.SELECTION -> continueWithSelectionState()
            else -> return
        }
    }

    override fun onBackPressed() {
        when (viewModel.state.value) {
            State.START -> closeActivity()
            // Stepping back makes the observer replay the START segment and restore its texts.
            State.SELECTION -> viewModel.state.value = State.START
            else -> return
        }
    }

    private fun continueWithStartState() {
        viewModel.state.value = State.SELECTION
    }

    private fun continueWithSelectionState() {
        closeActivity()
    }

    /**
     * Runs for every emitted state, but only the Lottie handler branches on it, while the text and
     * button handlers read whatever the view model currently exposes.
     */
    private fun handleStateChanging(state: State) {
        handleStateChangingForLottie(state)
        handleStateChangingForText()
        handleStateChangingForButton()
    }

    private fun handleStateChangingForLottie(state: State) {
        when (state) {
            State.START -> startStartState()
            State.SELECTION -> startSelectionState()
            else -> return
        }
    }

    private fun handleStateChangingForText() {
        val textForLabel = viewModel.textForLabel
        binding.textSwitcher.setText(textForLabel)
    }

    private fun handleStateChangingForButton() {
        val buttonText = viewModel.buttonText
        binding.button.setText(buttonText)
    }

    private fun startStartState() {
        disableButton()
        binding.lottieAnimationView.apply {
            setMinAndMaxFrame(
                "Start",
                "Scanner-Start",
                false
            )
            // Plays the segment only once, so onAnimationEnd fires and the button gets re-enabled.
            repeatCount = 0
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    enableButton()
                }
            })
            playAnimation()
        }

    }

    private fun startSelectionState() {
        binding.lottieAnimationView.apply {
            setMinAndMaxFrame(
                "Scanner-Start",
                "End",
                true
            )
            repeatCount = 0
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view's handler is null while it is detached, and the safe call then
                    // skips re-enabling. Otherwise the button is enabled 300 ms after the segment
                    // ends.
                    handler?.postDelayed({
                        enableButton()
                    }, 300)
                }
            })
            playAnimation()
        }

    }

    private fun disableButton() {
        binding.button.animate()
            .alpha(0.5f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The button is disabled only when the fade finishes, so a click during the
                    // fade still reaches onButtonClicked.
                    binding.button.isEnabled = false
                }
            })
            .start()
    }

    internal fun enableButton() {
        binding.button.animate()
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.button.isEnabled = true
                }
            })
            .start()
    }

    private fun closeActivity() {
        // A caller gets RESULT_OK whether the screen closes by button or by back press.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Builds the component on the application's AppComponent, which must expose the Context and
     * Preferences that WebHintModule consumes.
     */
    private fun initDagger() {
        DaggerWebHintComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(this))
            .build()
            .inject(this)
    }

    companion object {
        fun getIntent(
            sender: Context,
            cameraId: String
        ): Intent {
            val intent = Intent(sender, WebHintActivity::class.java)
            intent.putExtra(EXTRA_CAMERA_ID, cameraId)
            return intent
        }

        /**
         * Request code callers can pass when starting this screen for a result.
         */
        const val REQUEST_CODE: Int = 602

        private const val EXTRA_CAMERA_ID: String = "extra_camera_id"
    }

}
