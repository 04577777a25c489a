/*
 * Feeds a RecyclerView with dashboard camera beans. BigCameraBean entries get the big card holder
 * and every other bean gets the small one. getItemViewType picks the view type, onCreateViewHolder
 * inflates the matching binding without attaching it, and onBindViewHolder hands the bean and the
 * shared click listener to the holder. Both holder kinds get the same lifecycle owner, and
 * updateItems swaps the whole list.
 */
package io.evsavan.zalravio.dashboard.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean
import io.evsavan.zalravio.dashboard.presentation.viewholder.DashboardBigCamerasViewHolder
import io.evsavan.zalravio.dashboard.presentation.viewholder.DashboardCamerasBaseViewHolder
import io.evsavan.zalravio.dashboard.presentation.viewholder.DashboardSmallCamerasViewHolder
import io.evsavan.zalravio.databinding.DashboardCameraBigElementBinding
import io.evsavan.zalravio.databinding.DashboardCameraSmallElementBinding

/**
 * Big and small camera cards, each bean type in its own holder.
 */
class DashboardCamerasAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val clickListener: (CameraDomainViewBean) -> Unit
) : RecyclerView.Adapter<DashboardCamerasBaseViewHolder<*>>() {

    private var items: List<CameraDomainViewBean> = emptyList()

    /**
     * Stores the list exactly as given and calls notifyDataSetChanged, which rebinds every row
     * without item animations. An empty list shows no rows.
     */
    fun updateItems(items: List<CameraDomainViewBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Any bean that is not a BigCameraBean, including any other subclass, maps to SMALL_CAMERA.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is CameraDomainViewBean.BigCameraBean) BIG_CAMERA else SMALL_CAMERA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardCamerasBaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == BIG_CAMERA) {
            DashboardBigCamerasViewHolder(lifecycleOwner, DashboardCameraBigElementBinding.inflate(inflater, parent, false))
        } else {
            DashboardSmallCamerasViewHolder(lifecycleOwner, DashboardCameraSmallElementBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Holders of any other subtype are skipped. Both branches pass null for the last two bind
     * arguments.
     */
    override fun onBindViewHolder(holder: DashboardCamerasBaseViewHolder<*>, position: Int) {
        when (holder) {
            is DashboardBigCamerasViewHolder ->
                holder.bind(items[position], clickListener, null, null)
            is DashboardSmallCamerasViewHolder ->
                holder.bind(items[position], clickListener, null, null)
        }
    }

    private companion object {
        const val BIG_CAMERA = 0
        const val SMALL_CAMERA = 1
    }
}
