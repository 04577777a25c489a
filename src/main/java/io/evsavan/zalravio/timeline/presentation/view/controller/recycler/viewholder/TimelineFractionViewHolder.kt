/*
 * Displays one fractional timeline segment in a RecyclerView: it scales the item's width by the
 * model's fraction, places the marker on the start or end side, and loads a preview bitmap only
 * from Glide's cache. A collector started once in init fades between the compact and full views as
 * the shared height fraction changes, but only while the owner is resumed. bind sizes the views,
 * stores the model, then calls loadImage. On a cache miss, the listener bumps the model's
 * imageVersion, reports the key and schedules reloadRunnable on the main handler; clear cancels
 * that retry and the Glide request.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import io.evsavan.zalravio.timeline.presentation.view.drawable.MotionDrawable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class TimelineFractionViewHolder(
    itemView: View,
    lifecycleOwner: LifecycleOwner,
    fullHeightFractionStateFlow: StateFlow<Float>,
): TimelineViewHolder(itemView) {
    /**
     * Resolved on first use with the item's theme, then reused as the placeholder by every load
     * from this holder.
     */
    private val placeHolderDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            itemView.context.resources,
            R.drawable.placeholder_timeline_fragment,
            itemView.context.theme
        )
    }

    /**
     * One drawable instance is set on both motion image views, so the single updateModel call in
     * bind refreshes both.
     */
    private val motionDrawable = MotionDrawable(
        itemView.context.getColorFromAttr(R.attr.timelineMotionColor)
    )
    private val markerTextView: TextView = itemView.findViewById(R.id.marker_text_view)
    private val markerContainer: LinearLayout = itemView.findViewById(R.id.marker_container)
    internal val segmentPreview: ImageView = itemView.findViewById(R.id.segment_image)
    internal val motionContainer: ImageView = itemView.findViewById(R.id.motion_container)
    private val compactMotionContainer: ImageView? =
        itemView.findViewById(R.id.compact_motion_container)
    internal val compactMarkerContainer: LinearLayout? =
        itemView.findViewById(R.id.compact_marker_container)
    internal val markerScaleView: ImageView = itemView.findViewById(R.id.marker_scale_view)

    init {
        segmentPreview.setBackgroundColor(Color.BLACK)
        compactMotionContainer?.setImageDrawable(motionDrawable)
        motionContainer.setImageDrawable(motionDrawable)
        // The collector is tied to lifecycleOwner rather than to a binding. It keeps running
        // across rebinds and is paused and restarted as the owner leaves and re-enters RESUMED.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // At fraction 0, the compact container is 16dp tall and opaque while the full
                // views are transparent; at 1, the reverse holds. For example, 0.25 gives a height
                // of 16 × 0.75 = 12dp, converted to pixels, and compact alpha 0.75.
                fullHeightFractionStateFlow.collectLatest { fraction ->
                    compactMarkerContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        height = (MAX_COMPACT_HEIGHT * (1f - fraction)).dpToPx.toInt()
                    }

                    compactMarkerContainer?.alpha = 1f - fraction
                    motionContainer.alpha = fraction
                    markerScaleView.alpha = fraction
                    segmentPreview.alpha = fraction
                }
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var currentModel: TimelineFractionSegmentModel? = null
    private var previousKey: PreviewCacheKey? = null
    /**
     * Captured from the layout params on the first bind, before any scaling. Later binds then
     * scale this stored width, not the width a previous bind already shrank.
     */
    private var originalWidth = 0    // ширина itemView

    fun bind(
        model: TimelineFractionSegmentModel,
        imageLoadErrorListener: OnLoadCachedImageError
    ) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (originalWidth == 0) {
            originalWidth = layoutParams.width
        }
        // For example, with originalWidth 200 and fraction 0.37, the width is 74 after rounding.
        layoutParams.width = (originalWidth * model.fraction).roundToInt()
        itemView.layoutParams = layoutParams
        motionDrawable.updateModel(model)
        when (model.segmentSide) {
            TimelineFractionSegmentModel.SegmentSide.START -> {
                // Only a whole segment (fraction exactly 1) shows the start marker text; invisible
                // rather than gone, so it keeps its space in the layout.
                val shouldShowStartMarkerText = model.fraction == 1f
                markerTextView.isInvisible = !shouldShowStartMarkerText
                // Reverses the horizontal order of the marker's children, mirroring the LTR
                // direction used for END.
                markerContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL
                val params = markerContainer.layoutParams as ConstraintLayout.LayoutParams
                // The marker container's width follows the same scaled width as the item itself.
                params.width = (originalWidth * model.fraction).roundToInt()
                markerContainer.layoutParams = params
            }

            TimelineFractionSegmentModel.SegmentSide.END -> {
                // For example, a fraction of 0.75 shows the end text, while 0.7 exactly hides it.
                val shouldShowEndMarkerText =
                    (model.cacheKey.interval == TileInterval.TEN_SEC && model.fraction > 0.8f)
                            || model.fraction > 0.7f

                markerTextView.isInvisible = !shouldShowEndMarkerText
                markerContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR
                val params = markerContainer.layoutParams as ConstraintLayout.LayoutParams
                params.width = (originalWidth * model.fraction).roundToInt()
                markerContainer.layoutParams = params
            }
        }
        // Must be set before loadImage, because both listener callbacks dereference currentModel
        // with !!.
        currentModel = model
        loadImage(model.cacheKey, imageLoadErrorListener)
    }

    fun clear() {
        // Dropping the pending retry and the Glide request keeps a recycled holder from later
        // drawing the previous key's bitmap into its view.
        handler.removeCallbacks(reloadRunnable)
        Glide.with(itemView.context.applicationContext).clear(segmentPreview)
    }

    // Retries loading the last requested preview from cache after a cache miss
    private val reloadRunnable: Runnable = Runnable {
        // The error branch repeats the same cache-only request once. Neither request has a
        // listener, so a second miss schedules no further retry.
        Glide.with(itemView.context.applicationContext)
            .asBitmap()
            .load(previousKey)
            .placeholder(placeHolderDrawable)
            .onlyRetrieveFromCache(true)
            .diskCacheStrategy(CustomCacheStrategy)
            .error(
                Glide.with(itemView.context.applicationContext)
                    .asBitmap()
                    .load(previousKey)
                    .placeholder(placeHolderDrawable)
                    .onlyRetrieveFromCache(true)
                    .diskCacheStrategy(CustomCacheStrategy)
            )
            .into(segmentPreview)
    }

    private fun loadImage(
        cacheKey: PreviewCacheKey,
        imageLoadErrorListener: OnLoadCachedImageError
    ) {
        // Stored so reloadRunnable, which takes no arguments, can retry the key from the latest
        // bind.
        previousKey = cacheKey
        Glide.with(itemView.context.applicationContext)
            .asBitmap()
            .load(cacheKey)
            .placeholder(placeHolderDrawable)
            .onlyRetrieveFromCache(true)
            .diskCacheStrategy(CustomCacheStrategy)
            .addListener(object : RequestListener<Bitmap> {
                // On a miss, the listener increments imageVersion on the current model, passes the
                // key to the error listener, then posts one retry after 500 ms. Returning false
                // lets Glide apply its own failure handling to the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    currentModel!!.apply {
                        imageVersion++
                    }
                    // Glide hands back the object given to load(), which here is always the
                    // PreviewCacheKey passed in.
                    val cache = model as PreviewCacheKey
                    imageLoadErrorListener.cacheError(cache)
                    handler.postDelayed(reloadRunnable, 500)

                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A successful load resets imageVersion to 0, undoing any increments from
                    // earlier misses.
                    currentModel!!.apply { imageVersion = 0 }

                    return false
                }
            })
            .fitCenter()
            .into(segmentPreview)
    }

    private companion object {
        /**
         * Measured in dp; the collector converts it with dpToPx when sizing the compact marker
         * container.
         */
        const val MAX_COMPACT_HEIGHT: Int = 16
    }
}
