package io.evsavan.zalravio.settings.presentation.view.recycler.model

import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType

/**
 * Data class equality covers the var fields subTitle and value too, so changing either in place
 * changes equals and hashCode of an item already held in a list.
 */
data class SettingItemModel(
    val settingType: SettingType,
    val settingViewType: SettingsViewType,
    val title: String = "",
    var subTitle: String = "",
    val titleColorAttr: Int = 0,
    val titleStyle: Int = UNDEFINED,
    val subtitleColorAttr: Int = 0,
    var value: Any? = null,
    val subTitleTextSize: Int = UNDEFINED,
    val subTitleColor: Int = UNDEFINED,
    val iconRes: Int = UNDEFINED,
    val iconColorRes: Int = UNDEFINED,
    val inProgress: Boolean = false,
    val maxLines: Int = UNDEFINED) {

    /**
     * The form the cameraphone pairing dialog builds its items in: link is carried as value, and
     * textSize and color as the subtitle's size and color.
     */
    constructor(
        type: SettingType,
        viewType: SettingsViewType,
        title: String = "",
        link: Any? = null,
        textSize: Int = UNDEFINED,
        color: Int = UNDEFINED,
        maxLines: Int = UNDEFINED,
    ) : this(settingType = type, settingViewType = viewType, title = title, value = link,
        subTitleTextSize = textSize, subTitleColor = color, maxLines = maxLines)
    
    companion object {
        /**
         * Marks titleStyle, subTitleTextSize, subTitleColor, iconRes and iconColorRes as not set;
         * the two colorAttr fields default to 0 instead.
         */
        const val UNDEFINED: Int = -1
    }
}
