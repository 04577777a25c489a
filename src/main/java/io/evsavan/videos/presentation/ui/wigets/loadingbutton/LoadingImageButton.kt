/*
 * Switches between two inner views. setLoading shows the progress bar and hides the button;
 * setReady does the reverse, and the view starts ready. The pulse scales this whole view, not just
 * the button, between 1 and PULSE_SCALE with an endless reversing animator. Only one animator runs
 * at a time. stopPulseAnimation cancels it and resets the scale, so the view is not left
 * mid-pulse.
 */
package io.evsavan.videos.presentation.ui.wigets.loadingbutton

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import io.evsavan.videos.R

/**
 * A button that shows either its text (ready) or a progress indicator (loading), and can pulse.
 * Taps go to this view, not to the inner button.
 */
class LoadingImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val content = LayoutInflater.from(context).inflate(R.layout.view_loading_image_button, this, true)
    private val progress: ProgressBar = content.findViewById(R.id.progress)
    private val button: MaterialButton = content.findViewById(R.id.view_loading_button)
    private var pulseAnimator: ObjectAnimator? = null

    init {
        // Otherwise the inner button would consume taps, and clicks would never reach this
        // FrameLayout's own click listener.
        button.isClickable = false
        button.isFocusable = false
        setReady()
    }

    fun setText(text: String) {
        button.text = text
    }

    fun setLoading() {
        progress.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button measured, so the progress bar takes its
        // place without the view changing size.
        button.visibility = View.INVISIBLE
    }

    fun setReady() {
        progress.visibility = View.GONE
        button.visibility = View.VISIBLE
    }

    fun startPulseAnimation() {
        // A second call while pulsing is ignored, so two animators never fight over scaleX and
        // scaleY.
        if (pulseAnimator != null) return
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE)
        ).apply {
            // Growing to 1.08× takes 800 ms and shrinking back takes another 800 ms, since REVERSE
            // plays every other repeat backwards.
            duration = PULSE_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        // cancel leaves the scale wherever it had reached, so it is set back to 1 by hand.
        scaleX = 1f
        scaleY = 1f
    }

    private companion object {
        const val PULSE_SCALE = 1.08f
        const val PULSE_DURATION_MS = 800L
    }
}
