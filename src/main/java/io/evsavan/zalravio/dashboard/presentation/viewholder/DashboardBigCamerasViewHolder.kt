/*
 * Binds a large dashboard camera card: it removes the observers left from the previous bind, then
 * observes the camera's name, favourite and streaming LiveData through lifecycleOwner. It loads
 * the preview with Glide and, once the result arrives, resizes the layout to match the image's
 * aspect. It also wires the click handlers. nameLiveData and boundObservers carry state from one
 * bind to the next, so every bind must first detach what the previous one registered. bind expects
 * a BigCameraBean.
 */
package io.evsavan.zalravio.dashboard.presentation.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean.BigCameraBean
import io.evsavan.zalravio.dashboard.presentation.view.CameraStatusView
import io.evsavan.zalravio.databinding.DashboardCameraBigElementBinding

class DashboardBigCamerasViewHolder(
    private val lifecycleOwner: LifecycleOwner,
    private val binding: DashboardCameraBigElementBinding
) : DashboardCamerasBaseViewHolder<BigCameraBean>(binding.root) {

    /**
     * asLiveData builds a new LiveData on every call, so the one from the last bind is kept here;
     * without it the next bind could not remove that LiveData's observers.
     */
    private var nameLiveData: LiveData<*>? = null
    /**
     * Pairs each observed LiveData with the observer this holder added to it, so a rebind detaches
     * exactly these observers and nothing else.
     */
    private val boundObservers = mutableListOf<Pair<LiveData<Boolean>, Observer<Boolean>>>()

    fun bind(
        bean: CameraDomainViewBean,
        clickListener: (CameraDomainViewBean) -> Unit,
        longClickListener: ((CameraDomainViewBean) -> Unit)?,
        favoriteChangedListener: ((CameraDomainViewBean) -> Unit)?
    ) {
        // Any other CameraDomainViewBean subtype throws ClassCastException here, so the adapter
        // must route only BigCameraBean instances to this holder.
        val bigCameraBean = bean as BigCameraBean

        // Observers are tied to lifecycleOwner, not to this holder, so the previous bind's observers
        // are removed before the bean's LiveData is observed.
        nameLiveData?.removeObservers(lifecycleOwner)
        // After the removal the list is cleared, so it holds only the current bind's observers.
        boundObservers.forEach { (liveData, observer) -> liveData.removeObserver(observer) }
        boundObservers.clear()
        val cameraNameLiveData = bigCameraBean.remoteCameraViewModel.cameraNameStateFlow.asLiveData()
        nameLiveData = cameraNameLiveData
        cameraNameLiveData.observe(lifecycleOwner) {
            binding.title.text = it
        }

        // The signature changes once a minute, so the cached preview is refreshed that often
        Glide.with(binding.image)
            .load(bigCameraBean.remoteCameraViewModel.previewUrl)
            .signature(ObjectKey(System.currentTimeMillis() / 60000))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the placeholder background is sized to 16:9 of the container's
                    // width. For example, width 1080 gives 9720 / 16 = 607 after integer division.
                    // A container that is not laid out yet has width 0, which gives height 0.
                    val set = ConstraintSet()
                    set.clone(binding.emptyPlaceholder.placeholder)
                    set.constrainHeight(
                        binding.emptyPlaceholder.placeholderBackground.id,
                        (binding.imageContainer.width * 9) / 16
                    )
                    set.applyTo(binding.emptyPlaceholder.placeholder)
                    binding.emptyPlaceholder.root.visibility = View.VISIBLE
                    binding.image.visibility = View.GONE
                    // Returning false leaves Glide's normal failure handling for the target in
                    // place.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The nullable cast lets let skip the layout changes if no drawable is
                    // present.
                    val picture = resource as Drawable?
                    picture?.let {
                        binding.emptyPlaceholder.root.visibility = View.GONE
                        binding.image.visibility = View.VISIBLE
                        binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
                        // An image wider than it is tall gets a 16:9 height from the image view's
                        // current width; for example, 900 becomes 506. A portrait or square image
                        // gets a height equal to its width.
                        if (picture.intrinsicWidth > picture.intrinsicHeight) {
                            var set = ConstraintSet()
                            set.clone(binding.imageContainer)
                            set.constrainHeight(
                                binding.image.id,
                                (binding.image.width * 9) / 16
                            )
                            set.applyTo(binding.imageContainer)
                        } else {
                            var set = ConstraintSet()
                            set.clone(binding.imageContainer)
                            set.constrainHeight(
                                binding.image.id,
                                (binding.image.width)
                            )
                            set.applyTo(binding.imageContainer)
                        }
                    }
                    // Returning false lets Glide still put the drawable into binding.image.
                    return false
                }

            })
            .into(binding.image)

        binding.card.setOnClickListener {
            clickListener.invoke(bigCameraBean)
        }

        // Returning true consumes the long press, even when longClickListener is null.
        binding.card.setOnLongClickListener {
            longClickListener?.invoke(bigCameraBean)
            true
        }

        // On each emission, including the current value delivered when observing starts, the star
        // is shown or hidden and then the favourite listener is told.
        observeUntilRebind(bigCameraBean.remoteCameraViewModel.isFavoriteLiveData) {
            if (it) {
                binding.favorite.visibility = View.VISIBLE
            } else {
                binding.favorite.visibility = View.GONE
            }
            favoriteChangedListener?.invoke(bigCameraBean)
        }

        // The more button calls the same callback as a long press on the card.
        binding.more.setOnClickListener {
            longClickListener?.invoke(bigCameraBean)
        }

        observeUntilRebind(bigCameraBean.remoteCameraViewModel.isStreamingLiveData){
            updateCameraState(it)
        }
    }

    /**
     * The camera's LiveData is shared with other observers of lifecycleOwner, so the next bind
     * removes only this observer.
     */
    private fun observeUntilRebind(liveData: LiveData<Boolean>, onChanged: (Boolean) -> Unit) {
        val observer = Observer(onChanged)
        liveData.observe(lifecycleOwner, observer)
        boundObservers += liveData to observer
    }

    /**
     * A false value maps to Unavailable. No other status is set from this holder.
     */
    private fun updateCameraState(isStreaming:Boolean){
        val status = if (isStreaming){
            CameraStatusView.RemoteCameraState.Streaming
        } else{
            CameraStatusView.RemoteCameraState.Unavailable
        }
        binding.statusView.setState(status)
    }
}
