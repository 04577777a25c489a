/*
 * Shows a status text above a Lottie animation, as a vertical LinearLayout filled from an inflated
 * layout. startPulseWithText fades the text in and loops the segment between the Pulse-Start and
 * Ok-Start markers. showOkAnimation then plays the Ok-Start to Ok-End segment once and fades the
 * text out when it ends.
 */
package io.evsavan.videos.presentation.ui.wigets.labels

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.evsavan.videos.R

class PulseStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val lottieAnimationView: LottieAnimationView
    private val statusTextView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pulse_status_view, this, true)
        lottieAnimationView = view.findViewById(R.id.lottie_animation_view)
        statusTextView = view.findViewById(R.id.pulse_status_textview)

        orientation = VERTICAL
    }

    fun startPulseWithText(text: String) {
        statusTextView.text = text
        showStatus()
        lottieAnimationView.setMinAndMaxFrame("Pulse-Start", "Ok-Start", false)
        // INFINITE keeps the pulse looping until showOkAnimation sets the count back to 0 and
        // switches the segment.
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.playAnimation()
    }

    fun showOkAnimation() {
        lottieAnimationView.setMinAndMaxFrame("Ok-Start", "Ok-End", false)
        lottieAnimationView.repeatCount = 0
        lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Clearing every listener stops this one from firing again on a later play, so
                // each showOkAnimation call leaves only its own listener active.
                lottieAnimationView.removeAllAnimatorListeners()
                hideStatus()
            }
        })
        lottieAnimationView.playAnimation()
    }

    private fun showStatus() {
        statusTextView.animate().alpha(1f).start()
    }

    private fun hideStatus() {
        statusTextView.animate().alpha(0f).start()
    }
}
