/*
 * Supplies the support options list and passes the Telegram action to an injected controller.
 * getListOfOptions builds two SettingItemModel rows, FEEDBACK then TELEGRAM, both shown as
 * TEXT_SUBTEXT, with titles read through IResourceManager. openTelegram does nothing but call
 * telegramController.open(), so how Telegram is opened is left to that controller.
 */
package io.evsavan.zalravio.support.viewmodel

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import io.evsavan.zalravio.support.view.ITelegramController
import javax.inject.Inject

class SupportTypeViewModel @Inject constructor(
    private val resourceManager: IResourceManager,
    private val telegramController: ITelegramController
) : BaseViewModel() {

    /**
     * Builds a new list on each call, so the titles are read from resources again every time.
     */
    fun getListOfOptions(): List<SettingItemModel> {
        return listOf(
            SettingItemModel(
                settingType = SettingType.FEEDBACK,
                settingViewType = SettingsViewType.TEXT_SUBTEXT,
                title = resourceManager.getString(R.string.action_feedback)
            ),
            SettingItemModel(
                settingType = SettingType.TELEGRAM,
                settingViewType = SettingsViewType.TEXT_SUBTEXT,
                title = resourceManager.getString(R.string.telegram_community)
            ),
        )
    }

    fun openTelegram() {
        telegramController.open()
    }

}
