/*
 * Contract for building the view holder that matches a RecyclerView view type in the settings
 * list.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.factory

import android.view.ViewGroup
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingViewHolder

fun interface ISettingsViewHolderFactory {
    fun createViewHolderForItem(parent: ViewGroup, viewType: Int): SettingViewHolder<*>
}
