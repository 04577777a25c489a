/*
 * Feeds a list of cameras into a RecyclerView carousel, with one item view per camera. Whatever
 * item sits at position 0 is bound as active by selecting its image. Each preview is loaded with
 * Glide into rounded corners and dimmed with a desaturating color filter. New lists come in
 * through setItemsToCameraCarousel, which diffs them against the held list. A tap rebinds the
 * first and the tapped item, then calls the listener given to setOnItemClickListener.
 */
package io.evsavan.videos.presentation.ui.wigets.cameracarousel

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.evsavan.videos.R
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.databinding.ItemCameraCarouselBinding
import io.evsavan.videos.presentation.ui.GlideApp
import io.evsavan.videos.presentation.ui.ViewUtils

class CameraCarouselAdapter : RecyclerView.Adapter<CameraCarouselAdapter.CamerasViewHolder>() {

    /**
     * The held list is cleared and refilled in place by setItemsToCameraCarousel, never replaced.
     */
    private var camerasList = mutableListOf<Camera>()

    private var onItemClickListener: (Camera) -> Unit = { }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CamerasViewHolder {
        val binding: ItemCameraCarouselBinding =
            ItemCameraCarouselBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        return CamerasViewHolder(binding)
    }

    override fun getItemCount(): Int = camerasList.size

    override fun onBindViewHolder(holder: CamerasViewHolder, position: Int) {
        // Active state follows the position, not the camera: only the item at index 0 is drawn
        // selected.
        holder.bindCamera(camerasList[position], position == 0)
    }

    fun setOnItemClickListener(onItemClickListener: (Camera) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    fun setItemsToCameraCarousel(updatedList: List<Camera>) {
        // The diff must run before the clear below, because the callback is handed this same list
        // object; clearing first would diff against an empty list.
        val diffResult = DiffUtil.calculateDiff(CameraDiffUtilsCallback(camerasList, updatedList))

        camerasList.clear()
        camerasList.addAll(updatedList)
        diffResult.dispatchUpdatesTo(this)
    }

    internal fun colorizeSwappedItems(camera: Camera) {
        // The two-argument bind is the only override, so these calls rebind both items fully.
        // indexOf matches by equality, so tapping the first item targets position 0 twice.
        notifyItemChanged(0, false)
        notifyItemChanged(camerasList.indexOf(camera), false)
    }

    inner class CamerasViewHolder(
        binding: ItemCameraCarouselBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val cameraImage: ImageView = binding.carouselImage
        private val shareIcon: ImageView = binding.sharedToMeIcon
        private val cameraName: TextView = binding.carouselName

        fun bindCamera(camera: Camera, isActive: Boolean) {
            cameraName.text = camera.title
            cameraImage.isSelected = isActive
            itemView.setOnClickListener {
                colorizeSwappedItems(camera)
                onItemClickListener.invoke(camera)
            }

            bindPreview(camera)
            ViewUtils.showView(shareIcon, camera.isSharedToMe)
        }

        private fun bindPreview(camera: Camera) {
            GlideApp.with(itemView.context)
                .load(camera.fullPreviewUrl)
                .error(ContextCompat.getDrawable(itemView.context, R.drawable.no_signal_icon_with_background))
                .fitCenter()
                .transform(RoundedCorners(9))
                .into(cameraImage)
            val matrix = ColorMatrix()
            // Saturation 0.2 keeps only a fifth of the color, so previews look nearly grey. The
            // filter is set on every bind, whether the item is active or not.
            matrix.setSaturation(DEFAULT_MONOCHROME_SATURATION)
            val filter = ColorMatrixColorFilter(matrix)
            cameraImage.colorFilter = filter
        }
    }

    companion object {
        private const val DEFAULT_MONOCHROME_SATURATION = 0.2f
    }

}
