/*
 * Shows a card label for one of three states: a live status text, an archive timestamp, or a
 * divider duration. It tints itself and a paired TimeViewLine with a matching color.
 * attachTimeViewLine must run before changeState, because changeState and updateColor read the
 * lateinit timeViewLine and would otherwise throw UninitializedPropertyAccessException. In live
 * state the line's elevation is 0, which makes it sit flat; every other state raises it to 8.
 */
package io.evsavan.zalravio.timeline.presentation.view.timeview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.core.databinding.TimeViewBinding
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import io.evsavan.zalravio.timeline.presentation.models.TimeViewState
import java.text.SimpleDateFormat

@SuppressLint("ClickableViewAccessibility")
class TimeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * The layout is inflated without a parent, so it is attached manually in init.
     */
    private val binding = TimeViewBinding.inflate(LayoutInflater.from(context))

    /**
     * This uses the default locale's time-only style, so archive labels show a time of day without
     * a date.
     */
    private val simpleDateFormat = SimpleDateFormat.getTimeInstance()

    /**
     * This must be set through attachTimeViewLine before any state change.
     */
    lateinit var timeViewLine: TimeViewLine

    init {
        addView(binding.root)
    }

    fun attachTimeViewLine(timeViewLine: TimeViewLine) {
        this.timeViewLine = timeViewLine
    }

    fun changeState(timeViewState: TimeViewState) {
        timeViewLine.elevation = if (timeViewState is TimeViewState.Live) {
            0f
        } else {
            8f
        }

        // Calling .let on the when makes it an expression, so the compiler requires every
        // TimeViewState case to be handled.
        when (timeViewState) {
            is TimeViewState.Live -> {
                when (timeViewState.liveState) {
                    // Each live state maps to a status string and a color. Several share a pair:
                    // both offline states use the offline text with the low color, and both
                    // connecting states use the connecting text with the primary color.
                    LiveState.LocalCameraRecording -> {
                        setText(R.string.player_status_rec)
                        updateColor(R.color.error)
                    }

                    LiveState.LocalCameraOnline -> {
                        setText(R.string.player_status_online)
                        updateColor(R.color.success)
                    }

                    LiveState.LocalCameraConnecting -> {
                        setText(R.string.remote_camera_connecting)
                        updateColor(R.color.primary)
                    }

                    LiveState.LocalCameraOffline -> {
                        setText(R.string.player_status_offline)
                        updateColor(R.color.on_surface_low)
                    }

                    LiveState.RemoteCameraOffline -> {
                        setText(R.string.player_status_offline)
                        updateColor(R.color.on_surface_low)
                    }

                    LiveState.PlayerConnecting -> {
                        setText(R.string.remote_camera_connecting)
                        updateColor(R.color.primary)
                    }

                    // Not playing and playing share the live text and differ only in color.
                    LiveState.PlayerNotPlaying -> {
                        setText(R.string.player_status_live)
                        updateColor(R.color.on_surface_low)
                    }

                    LiveState.PlayerPlaying -> {
                        setText(R.string.player_status_live)
                        updateColor(R.color.success)
                    }
                }
            }

            is TimeViewState.Archive -> {
                // The archive time is formatted with the shared time formatter rather than a fixed
                // string resource.
                binding.spanTextView.text = simpleDateFormat.format(
                    timeViewState.time
                )
                updateColor(R.color.primary)
            }

            is TimeViewState.Divider -> {
                // The duration string is shown as given, with no formatting.
                binding.spanTextView.text = timeViewState.duration
                updateColor(R.color.on_surface_low)
            }
        }.let { }
    }

    private fun setText(@StringRes stringId: Int) {
        val rec = resources.getString(stringId)
        binding.spanTextView.text = rec
    }

    /**
     * The resource is resolved once, and the same color goes to the card background and the line,
     * so both always match.
     */
    private fun updateColor(@ColorRes colorId: Int) {
        val color = ContextCompat.getColor(context, colorId)
        binding.root.setCardBackgroundColor(color)
        timeViewLine.setColor(color)
    }
}
