/*
 * Sealed base of the timeline RecyclerView holders, so code that matches on holder type can cover
 * every case.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
