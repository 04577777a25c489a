package io.evsavan.videos.presentation.ui.wigets.loadingbutton

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.evsavan.videos.databinding.ViewLoadingImageButtonBinding

/**
 * A button that shows either its text (ready) or a progress indicator (loading), and can pulse.
 * Taps go to this view, not to the inner button.
 */
class LoadingImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewLoadingImageButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var pulseAnimator: ObjectAnimator? = null

    init {
        binding.viewLoadingButton.isClickable = false
        binding.viewLoadingButton.isFocusable = false
        setReady()
    }

    fun setText(text: String) {
        binding.viewLoadingButton.text = text
    }

    fun setLoading() {
        binding.progress.visibility = View.VISIBLE
        binding.viewLoadingButton.visibility = View.INVISIBLE
    }

    fun setReady() {
        binding.progress.visibility = View.GONE
        binding.viewLoadingButton.visibility = View.VISIBLE
    }

    fun startPulseAnimation() {
        if (pulseAnimator != null) return
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE)
        ).apply {
            duration = PULSE_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        scaleX = 1f
        scaleY = 1f
    }

    private companion object {
        const val PULSE_SCALE = 1.08f
        const val PULSE_DURATION_MS = 800L
    }
}
