/*
 * Binds a small dashboard camera card. It uses the same detach-then-observe pattern as the large
 * card, but only for the title and an optional favourite callback. It shows either the Glide
 * preview or the placeholder without resizing either, and sets card click handlers. nameLiveData
 * and favoriteObserver hold what the next bind must remove.
 */
package io.evsavan.zalravio.dashboard.presentation.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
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
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean.SmallCameraBean
import io.evsavan.zalravio.databinding.DashboardCameraSmallElementBinding

class DashboardSmallCamerasViewHolder(
    private val lifecycleOwner: LifecycleOwner,
    private val binding: DashboardCameraSmallElementBinding
) : DashboardCamerasBaseViewHolder<SmallCameraBean>(binding.root) {

    private var nameLiveData: LiveData<*>? = null
    /**
     * This holds a single pair because each bind adds at most one favourite observer, and only
     * when a listener is passed.
     */
    private var favoriteObserver: Pair<LiveData<Boolean>, Observer<Boolean>>? = null

    fun bind(
        bean: CameraDomainViewBean,
        clickListener: (CameraDomainViewBean) -> Unit,
        longClickListener: ((CameraDomainViewBean) -> Unit)?,
        favoriteChangedListener: ((CameraDomainViewBean) -> Unit)?
    ) {
        // The cast throws if a bean other than SmallCameraBean arrives.
        val smallCameraBean = bean as SmallCameraBean

        // The previous bind's observers stay registered on lifecycleOwner until removed here, so
        // without this step old beans would keep updating this recycled view.
        nameLiveData?.removeObservers(lifecycleOwner)
        favoriteObserver?.let { (liveData, observer) -> liveData.removeObserver(observer) }
        // The field is reset so that it stays null when this bind registers no favourite observer.
        favoriteObserver = null
        val cameraNameLiveData = smallCameraBean.remoteCameraViewModel.cameraNameStateFlow.asLiveData()
        nameLiveData = cameraNameLiveData
        cameraNameLiveData.observe(lifecycleOwner) {
            binding.title.text = it
        }

        // Without a listener, no favourite observer is registered, and favourite changes have no
        // effect on this card.
        if (favoriteChangedListener != null) {
            val observer = Observer<Boolean> {
                // The emitted value is ignored; the listener receives the bean on every emission,
                // including the first delivered value.
                favoriteChangedListener.invoke(bean)
            }
            smallCameraBean.remoteCameraViewModel.isFavoriteLiveData.observe(lifecycleOwner, observer)
            favoriteObserver = smallCameraBean.remoteCameraViewModel.isFavoriteLiveData to observer
        }

        // The signature changes once a minute, so the cached preview is refreshed that often
        Glide.with(binding.image)
            .load(smallCameraBean.remoteCameraViewModel.previewUrl)
            .signature(ObjectKey(System.currentTimeMillis() / 60000))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Unlike the large card, a failed load only swaps visibility and leaves the
                    // placeholder's size unchanged.
                    binding.emptyPlaceholder.root.visibility = View.VISIBLE
                    binding.image.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val picture = resource as Drawable?
                    picture?.let {
                        binding.emptyPlaceholder.root.visibility = View.GONE
                        binding.image.visibility = View.VISIBLE
                        // The image keeps its existing layout height; only the visibility and crop
                        // mode change here.
                        binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    return false
                }

            })
            .into(binding.image)

        // Passes the original bean argument, which is the same object as smallCameraBean.
        binding.card.setOnClickListener {
            clickListener.invoke(bean)
        }

        binding.card.setOnLongClickListener {
            longClickListener?.invoke(bean)
            // Returning true consumes the long press, even when longClickListener is null.
            true
        }
    }
}
