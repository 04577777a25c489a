/*
 * Holds the old and new camera lists and answers DiffUtil's size and per-position questions, so
 * DiffUtil can compute the updates between them.
 */
package io.evsavan.videos.presentation.ui.wigets.cameracarousel

import androidx.recyclerview.widget.DiffUtil
import io.evsavan.videos.data.api.cameras.model.Camera

/**
 * Cameras are the same item when their ids match and unchanged when they are equal.
 */
class CameraDiffUtilsCallback(
    private val oldList: List<Camera>,
    private val newList: List<Camera>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * DiffUtil asks this only for pairs already matched by id; a false result makes the adapter
     * rebind that item.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
