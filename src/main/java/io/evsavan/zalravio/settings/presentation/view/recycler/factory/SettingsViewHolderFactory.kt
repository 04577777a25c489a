/*
 * Builds RecyclerView view holders for the settings screen by mapping each SettingsViewType to a
 * function that inflates one layout and wraps it in the matching holder. A caller passes an
 * integer view type. createViewHolderForItem treats that number as an index into
 * SettingsViewType.values(), looks up the creator in factoryMap and invokes it with the parent.
 * Each creator inflates with the parent's context without attaching the view. The map is built
 * once per factory instance and is only read afterwards.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import io.evsavan.zalravio.R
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
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType

/**
 * Implements ISettingsViewHolderFactory and holds no state beyond the lookup table, so one
 * instance can serve every create call.
 */
class SettingsViewHolderFactory : ISettingsViewHolderFactory {
    /**
     * Maps each view type to its creator, filled with 16 function references. A creator returning
     * any SettingViewHolder subtype fits the value type, whether or not its return type is written
     * out. A SettingsViewType with no entry here makes createViewHolderForItem throw; there is no
     * default holder. Adding a type therefore needs both an entry and a creator.
     */
    private val factoryMap = hashMapOf<SettingsViewType, (ViewGroup) -> SettingViewHolder<*>>(
        SettingsViewType.TITLE to ::createTitleViewHolder,
        SettingsViewType.SUBTITLE to ::createSubtitleViewHolder,
        SettingsViewType.CLICKABLE_TEXT to ::createClickableTextViewHolder,
        SettingsViewType.DIVIDER to ::createDividerViewHolder,
        SettingsViewType.FOOTNOTE to ::createFootnoteViewHolder,
        SettingsViewType.SWITCH to ::createSwitchViewHolder,
        SettingsViewType.TEXT_SUBTEXT to ::createTextSubtextViewHolder,
        SettingsViewType.TEXT_SUBTEXT_WITH_ICON to ::createTextSubtextWithIconViewHolder,
        SettingsViewType.TEXT_SUBTEXT_WITH_LABEL to ::createSettingTextSubtextWithLabelViewHolder,
        SettingsViewType.EDIT_TEXT to ::createEditTextViewHolder,
        SettingsViewType.MONITOR to ::createMonitorViewHolder,
        SettingsViewType.BUTTON to ::createButtonViewHolder,
        SettingsViewType.QR to ::createLinkQRViewHolder,
        SettingsViewType.RADIOGROUP to ::createLinearSwitcherViewHolder,
        SettingsViewType.IMAGE to ::createImageViewHolder,
        SettingsViewType.SPINNER to ::createSpinnerViewHolder
        )

    /**
     * Resolves the holder creator from the ordinal-style view type and runs it; the returned
     * holder is new and not yet bound to any item.
     */
    override fun createViewHolderForItem(parent: ViewGroup, viewType: Int): SettingViewHolder<*> {
        // viewType must be an ordinal: 3 picks the fourth declared constant, so reordering the
        // enum changes which holder a stored number produces. A negative or too large value throws
        // ArrayIndexOutOfBoundsException, and a constant missing from factoryMap throws
        // IllegalArgumentException from requireNotNull.
        return requireNotNull(factoryMap[SettingsViewType.values()[viewType]]).invoke(parent)
    }

    /**
     * Every creator below follows one shape: it inflates from the parent's context with
     * attachToRoot false. The parent's LayoutParams are still applied, while RecyclerView keeps
     * control of adding the view. Passing true would attach the view here and return the parent
     * instead of the inflated row.
     */
    private fun createTitleViewHolder(parent: ViewGroup) = SettingTitleViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_title_view_holder, parent, false)
    )

    private fun createSubtitleViewHolder(parent: ViewGroup) = SettingSubtitleViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_subtitle_view_holder, parent, false)
    )

    private fun createClickableTextViewHolder(parent: ViewGroup) = SettingClickableTextViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_clickable_text_view_holder, parent, false)
    )

    private fun createDividerViewHolder(parent: ViewGroup) = SettingDividerViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_divider_view_holder, parent, false)
    )

    private fun createFootnoteViewHolder(parent: ViewGroup) = SettingFootnoteViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_footnote_view_holder, parent, false)
    )

    private fun createSwitchViewHolder(parent: ViewGroup) = SettingSwitchViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_switch_view_holder, parent, false)
    )

    private fun createTextSubtextViewHolder(parent: ViewGroup) = SettingTextSubtextViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_text_subtext_view_holder, parent, false)
    )

    private fun createTextSubtextWithIconViewHolder(parent: ViewGroup) = SettingTextSubtextWithIconViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_text_subtext_with_icon_view_holder, parent, false)
    )

    /**
     * Used for TEXT_SUBTEXT_WITH_LABEL; its layout name lacks the _view_holder suffix the others
     * carry, so search for it as written.
     */
    private fun createSettingTextSubtextWithLabelViewHolder(parent: ViewGroup) = SettingTextSubtextWithLabelViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_text_subtext_with_label, parent, false)
    )

    private fun createEditTextViewHolder(parent: ViewGroup) = SettingEditTextViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_edit_text_view_holder, parent, false)
    )

    private fun createMonitorViewHolder(parent: ViewGroup) = SettingMonitorViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_monitor_view_holder, parent, false)
    )

    /**
     * BUTTON entries get the accept-button layout; the declared SettingViewHolder<*> return type
     * hides the concrete holder class from callers of this function.
     */
    private fun createButtonViewHolder(parent: ViewGroup): SettingViewHolder<*> = SettingsButtonViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.settings_accept_button_view_holder, parent, false))

    private fun createLinkQRViewHolder(parent: ViewGroup): SettingViewHolder<*> = SettingsLinkQrViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_link_qr_view_holder, parent, false))

    /**
     * Serves the RADIOGROUP type and returns a SettingsRadioGroupViewHolder despite the function's
     * name.
     */
    private fun createLinearSwitcherViewHolder(parent: ViewGroup): SettingViewHolder<*> = SettingsRadioGroupViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_radiogroup_view_holder, parent, false))

    /**
     * IMAGE entries use the same inflate pattern as the rest, with the inflate call chained on one
     * line.
     */
    private fun createImageViewHolder(parent: ViewGroup): SettingViewHolder<*> = SettingsImageViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.settings_image_view_holder, parent, false))

    /**
     * SPINNER entries; the return type is inferred as SettingsSpinnerViewHolder, which still
     * satisfies the map's value type.
     */
    private fun createSpinnerViewHolder(parent: ViewGroup) = SettingsSpinnerViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_spinner_view_holder, parent, false)
    )
}
