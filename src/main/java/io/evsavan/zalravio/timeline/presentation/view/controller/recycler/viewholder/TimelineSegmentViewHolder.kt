/*
 * Binds one timeline segment row: a time label formatted by the tile interval, a preview bitmap
 * read only from Glide's cache, and two motion drawables fed the same model. A failed load raises
 * the model's imageVersion, reports the key through OnLoadCachedImageError and posts
 * reloadRunnable 500 ms later, which retries with previousKey. A successful load resets
 * imageVersion to 0. While the lifecycle owner is resumed, the holder also follows the
 * compact-mode factor, fading the compact marker out as the preview, scale and motion views fade
 * in. clear() cancels a pending retry and the Glide request for the preview.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import io.evsavan.zalravio.timeline.presentation.view.drawable.MotionDrawable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TimelineSegmentViewHolder(
    itemView: View,
    lifecycleOwner: LifecycleOwner,
    compactModeStateFlow: StateFlow<Float>
) : TimelineViewHolder(itemView) {
    /**
     * Hour and minute tiles both show HH:mm; only ten-second tiles add seconds.
     */
    private val hourSDF = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val minuteSDF = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val tenSecSDF = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * Key of the latest loadImage call; reloadRunnable reads it when it fires, so a retry targets
     * whatever was bound last.
     */
    private var previousKey: PreviewCacheKey? = null
    /**
     * The Glide listener dereferences this with !!, so it must be set before loadImage runs.
     */
    private var currentModel: TimelineSegmentItemModel? = null

    /**
     * Resolved on the first image request with the item's theme, then reused by every request from
     * this holder.
     */
    private val placeHolderDrawable by lazy {
        ResourcesCompat.getDrawable(
            itemView.context.resources,
            R.drawable.placeholder_timeline_fragment,
            itemView.context.theme
        )
    }
    private val motionDrawable = MotionDrawable(
        itemView.context.getColorFromAttr(
            R.attr.timelineMotionColor
        )
    )
    private val compactMotionDrawable = MotionDrawable(
        itemView.context.getColorFromAttr(
            R.attr.timelineMotionColor
        )
    )

    private val markerTextView: TextView = itemView.findViewById(R.id.marker_text_view)

    private val segmentPreview: ImageView = itemView.findViewById(R.id.segment_image)
    private val markerScaleView: ImageView = itemView.findViewById(R.id.marker_scale_view)
    private val motionContainer: ImageView = itemView.findViewById(R.id.motion_container)
    private val compactMotionContainer: ImageView? = itemView.findViewById(R.id.compact_motion_container)
    private val compactMarkerContainer: LinearLayout? = itemView.findViewById(R.id.compact_marker_container)

    init {
        motionContainer.setImageDrawable(motionDrawable)
        // Each container has its own MotionDrawable, since a drawable redraws only one view; bind updates both.
        compactMotionContainer?.setImageDrawable(compactMotionDrawable)
        segmentPreview.setBackgroundColor(Color.BLACK)
        // Scoped to the lifecycle owner rather than to a binding, so it survives rebinds and
        // restarts each time the owner returns to RESUMED.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                compactModeStateFlow.collectLatest { compactFactor ->
                    compactMarkerContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // Height shrinks linearly from 16dp at factor 0 to 0 at factor 1; for
                        // example, factor 0.25 gives 12dp before the pixel conversion.
                        this.height = (16f * (1f - compactFactor)).dpToPx.toInt()
                    }
                    compactMarkerContainer?.alpha = 1f - compactFactor
                    // These views take the factor as alpha, so they cross-fade against the compact
                    // marker: at 0.25 the marker is at 0.75 and these are at 0.25.
                    motionContainer.alpha = compactFactor
                    markerScaleView.alpha = compactFactor
                    segmentPreview.alpha = compactFactor
                }
            }
        }
    }

    fun bind(
        model: TimelineSegmentItemModel,
        imageLoadErrorListener: OnLoadCachedImageError
    ) {
        bindMarketText(model)
        // Set before loadImage, because Glide can call the listener during into() when the bitmap
        // is already in memory.
        currentModel = model
        loadImage(model.cacheKey, imageLoadErrorListener)
        motionDrawable.updateModel(model)
        compactMotionDrawable.updateModel(model)
    }

    /**
     * Retries are posted to the main looper so that reloadRunnable starts its Glide request on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Repeats the cache-only load for previousKey, with an identical request as the error
     * fallback; neither has a listener, so a further miss neither reports nor reschedules.
     */
    private val reloadRunnable = Runnable {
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

    fun clear() {
        // Removing the callback first stops a queued retry from loading previousKey into the view
        // after it is cleared.
        handler.removeCallbacks(reloadRunnable)
        Glide.with(itemView.context.applicationContext).clear(segmentPreview)
    }

    private fun bindMarketText(
        model: TimelineSegmentItemModel
    ) {
        markerTextView.visibility = View.VISIBLE
        // The when has no else branch, so a new TileInterval will not compile until it gets a
        // format here.
        val sdf = when (model.cacheKey.interval) {
            TileInterval.ONE_HOUR -> hourSDF
            TileInterval.ONE_MIN -> minuteSDF
            TileInterval.TEN_SEC -> tenSecSDF
        }
        // Ten-second labels are longer (HH:mm:ss), so they use 10sp; the others use 12sp.
        val fontSize = when (model.cacheKey.interval) {
            TileInterval.TEN_SEC -> 10.0F
            else -> 12.0F
        }
        // timeStamp holds epoch milliseconds; SimpleDateFormat accepts it as a Number.
        val time = sdf.format(model.cacheKey.timeStamp)
        markerTextView.text = time
        markerTextView.textSize = fontSize
    }

    private fun loadImage(
        cacheKey: PreviewCacheKey,
        imageLoadErrorListener: OnLoadCachedImageError
    ) {
        // Stored before the request starts, so a retry after a failure reloads this key.
        this.previousKey = cacheKey

        Glide.with(itemView.context.applicationContext)
            .asBitmap()
            .load(cacheKey)
            .placeholder(placeHolderDrawable)
            .onlyRetrieveFromCache(true)
            .diskCacheStrategy(CustomCacheStrategy)
            .addListener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A cache hit resets the failure count; returning false lets Glide put the
                    // bitmap on the view.
                    currentModel!!.imageVersion = 0
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    Date(currentModel!!.cacheKey.timeStamp).let { date ->
                        logD("Timeline", "on load failed $date (${currentModel!!.cacheKey.timeStamp}) ${currentModel!!.cacheKey.interval}")
                    }

                    // Each failed loadImage request adds one, and only a successful one resets it,
                    // so two misses in a row leave it at 2.
                    currentModel!!.imageVersion += 1

                    // Here model is Glide's load model, the PreviewCacheKey passed to load, not
                    // the item model.
                    imageLoadErrorListener.cacheError(model as PreviewCacheKey)

                    // Retry loading the preview from cache shortly
                    handler.postDelayed(reloadRunnable, 500)

                    // Returning false lets Glide finish its own failure handling on the target.
                    return false
                }
            })
            .fitCenter()
            .into(segmentPreview)
    }
}
