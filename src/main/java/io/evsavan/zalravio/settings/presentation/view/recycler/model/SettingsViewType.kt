/*
 * Lists the row kinds a settings entry can take; each SettingItemModel names one through its
 * settingViewType field.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.model

enum class SettingsViewType {
    TITLE,
    SUBTITLE,
    CLICKABLE_TEXT,
    DIVIDER,
    FOOTNOTE,
    SWITCH,
    TEXT_SUBTEXT,
    TEXT_SUBTEXT_WITH_ICON,
    TEXT_SUBTEXT_WITH_LABEL,
    EDIT_TEXT,
    MONITOR,
    BUTTON,
    QR,
    RADIOGROUP,
    IMAGE,
    SPINNER
}
