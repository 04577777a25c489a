/*
 * A text view whose only logic is setState. Each of the two camera states sets its own label
 * string and a fixed text colour, which is parsed from an ARGB hex string on every call.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.evsavan.zalravio.R

/**
 * The live/offline label on a dashboard camera card.
 */
class CameraStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class RemoteCameraState { Streaming, Unavailable }

    /**
     * Sets the text and the colour together, so they always match one state. The view keeps no
     * record of which state it last showed.
     */
    fun setState(state: RemoteCameraState) {
        when (state) {
            RemoteCameraState.Streaming -> {
                setText(R.string.event_feed_camera_online_filter_label)
                setTextColor(Color.parseColor("#FF2E7D32"))
            }
            RemoteCameraState.Unavailable -> {
                setText(R.string.event_feed_camera_offline_filter_label)
                setTextColor(Color.parseColor("#FFC62828"))
            }
        }
    }
}
