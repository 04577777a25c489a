/*
 * Sealed base that restricts the dashboard camera holders to this module, each tied to one bean
 * type.
 */
package io.evsavan.zalravio.dashboard.presentation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean

sealed class DashboardCamerasBaseViewHolder<Bean : CameraDomainViewBean>(item: View) :
    RecyclerView.ViewHolder(item)
