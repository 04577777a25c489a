/*
 * Shows a list of SettingItemModel rows in a RecyclerView. Each row's view type is the ordinal of
 * its SettingsViewType. The injected factory turns that ordinal into a holder, and
 * onBindViewHolder casts the holder to the class matching the row's type and binds it. Every
 * holder gets the same click callback, which reports the row position and an optional
 * ItemClickIdentifier. updateItems replaces the whole list and redraws it. Item ids are taken from
 * model hash codes, so the RecyclerView can match rows across updates.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.ISettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingClickableTextViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingDividerViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingEditTextViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingFootnoteViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingMonitorViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingSubtitleViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingSwitchViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingTextSubtextViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingTextSubtextWithIconViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingTextSubtextWithLabelViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingTitleViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingsButtonViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingsImageViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingsLinkQrViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingsRadioGroupViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.holders.SettingsSpinnerViewHolder
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType

/**
 * The clickListener is never called here. It is handed unchanged to every holder's bind, and the
 * holder decides when to call it and with which ItemClickIdentifier, possibly null.
 */
class SettingsRecyclerAdapter(initialItems: List<SettingItemModel>,
                              private val factory: ISettingsViewHolderFactory,
                              private val clickListener: (itemPosition: Int, clickIdentifier: ItemClickIdentifier?) -> Unit) :
    RecyclerView.Adapter<SettingViewHolder<*>>() {

    /**
     * RecyclerView throws if stable ids are switched on after an observer is registered. Setting
     * them in init guarantees this happens before the adapter is attached.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * A private copy of initialItems, so later changes to the caller's list are not seen until
     * updateItems is called.
     */
    private val items: MutableList<SettingItemModel> = initialItems.toMutableList()

    /**
     * Clears the list and then copies every element of the new list in. notifyDataSetChanged then
     * redraws every row, and stable ids let views be reused for items whose ids match the previous
     * ones.
     */
    fun updateItems(list: List<SettingItemModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    /**
     * The id is the model's hashCode widened to Long. An item keeps its id across updates only
     * while its hashCode stays the same.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    /**
     * For example, a row whose type is SWITCH reports SWITCH.ordinal. The factory receives that
     * same number in onCreateViewHolder, and onBindViewHolder expects a SettingSwitchViewHolder
     * back.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].settingViewType.ordinal
    }

    /**
     * The factory must return, for each ordinal, the holder class that onBindViewHolder casts to
     * for that SettingsViewType; any other class makes the cast throw ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder<*> {
        return factory.createViewHolderForItem(parent, viewType)
    }

    /**
     * The branch is picked by the model's settingViewType, not by the holder. This works only
     * because the viewType passed to the factory came from the same model through getItemViewType.
     */
    override fun onBindViewHolder(holder: SettingViewHolder<*>, position: Int) {
        val settingItemModel = items[position]
        when (settingItemModel.settingViewType) {
            SettingsViewType.TITLE -> {
                // Each branch uses an unchecked `as` cast, so a mismatch fails immediately at bind
                // time rather than showing a wrong layout.
                val titleViewHolder = holder as SettingTitleViewHolder
                titleViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.SUBTITLE -> {
                val subtitleViewHolder = holder as SettingSubtitleViewHolder
                subtitleViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.DIVIDER -> {
                val dividerViewHolder = holder as SettingDividerViewHolder
                dividerViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.FOOTNOTE -> {
                val footnoteViewHolder = holder as SettingFootnoteViewHolder
                footnoteViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.SWITCH -> {
                val switchViewHolder = holder as SettingSwitchViewHolder
                switchViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.TEXT_SUBTEXT -> {
                val textSubtextVideHolder = holder as SettingTextSubtextViewHolder
                textSubtextVideHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.TEXT_SUBTEXT_WITH_ICON -> {
                val textSubtextVideHolder = holder as SettingTextSubtextWithIconViewHolder
                textSubtextVideHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.TEXT_SUBTEXT_WITH_LABEL -> {
                val textSubtextVideHolder = holder as SettingTextSubtextWithLabelViewHolder
                textSubtextVideHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.EDIT_TEXT -> {
                val editTextViewHolder = holder as SettingEditTextViewHolder
                editTextViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.CLICKABLE_TEXT -> {
                val clickableTextViewHolder = holder as SettingClickableTextViewHolder
                clickableTextViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.MONITOR -> {
                val monitorViewHolder = holder as SettingMonitorViewHolder
                monitorViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.BUTTON -> {
                val buttonViewHolder = holder as SettingsButtonViewHolder
                buttonViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.QR -> {
                val linkQrViewHolder = holder as SettingsLinkQrViewHolder
                linkQrViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.RADIOGROUP -> {
                val radioGroupViewHolder = holder as SettingsRadioGroupViewHolder
                radioGroupViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.IMAGE -> {
                val linkQrViewHolder = holder as SettingsImageViewHolder
                linkQrViewHolder.bind(settingItemModel, clickListener)
            }
            SettingsViewType.SPINNER -> {
                val spinnerViewHolder = holder as SettingsSpinnerViewHolder
                spinnerViewHolder.bind(settingItemModel, clickListener)
            }
        }
    }
}
