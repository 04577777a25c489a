/*
 * Touches go through a GestureDetector, whose callbacks update the shown speed and notify the one
 * registered listener. The view keeps its own current speed, so both outside setSpeed calls and
 * single taps change that state.
 */
package io.evsavan.zalravio.nagibstream.presentation.playbackspeed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the archive playback speed. A single tap switches to the next speed; a double tap on the
 * left or right half jumps backward or forward. The player forwards its touches here.
 */
class PlaybackSpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var listener: PlaybackInteractionListener? = null
    private var playbackSpeed = PlaybackSpeed.NORMAL

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector keep getting the rest of the gesture; without
        // it, single and double taps would never be recognized.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            setSpeed(playbackSpeed.switch())
            listener?.onPlaybackSpeedChanged(playbackSpeed)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A tap exactly on the midpoint counts as forward: on a 200px-wide view, x=100 is not
            // below 100f.
            if (e.x < width / 2f) listener?.onFastBackwardClicked() else listener?.onFastForwardClicked()
            return true
        }
    })

    init {
        text = playbackSpeed.buttonText
    }

    fun setPlaybackInteractionListener(listener: PlaybackInteractionListener) {
        this.listener = listener
    }

    fun setSpeed(speed: PlaybackSpeed) {
        playbackSpeed = speed
        text = speed.buttonText
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)
}
