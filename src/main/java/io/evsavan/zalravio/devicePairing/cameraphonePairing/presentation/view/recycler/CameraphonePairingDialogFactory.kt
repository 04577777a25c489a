/*
 * Builds the rows for each step of a short question-and-answer dialog, using the settings
 * recycler's SettingItemModel. getDialogByState maps a CameraphonePairingDialogState to one
 * private builder. Each builder returns a new list and reads its strings from IResourceManager at
 * call time. Items of type DAILOG_STATE carry a CameraphonePairingDialogLink that names the next
 * state, so the screen moves through the dialog by passing that state back into getDialogByState.
 * Every builder except HOME's ends with a back item that links to HOME with no faqType.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler

import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.events.addcamera.AnalyticsFaqType
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingDialogLink
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingDialogState
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import javax.inject.Inject

/**
 * The injected resource manager is the only field. Nothing is cached, because every builder
 * resolves its strings on each call, so each list reflects what the manager returns at that
 * moment.
 */
class CameraphonePairingDialogFactory @Inject constructor(
    private val resourcesManager: IResourceManager,
) : ICameraphonePairingDialogFactory {

    /**
     * The when is the return value, so it must cover every state, and adding a state to
     * CameraphonePairingDialogState needs a branch here. Example: following HOME's first item
     * gives the state PHONE_QUESTION. Calling this with PHONE_QUESTION returns four items: a
     * one-line heading, yes to HAVE_PHONE, no to NOT_HAVE_PHONE, and back to HOME.
     */
    override fun getDialogByState(state: CameraphonePairingDialogState) = when(state) {
        CameraphonePairingDialogState.HOME -> getHomeDialog()
        CameraphonePairingDialogState.SUPPORTED_CAMERAS -> getSupportedCamerasDialog()
        CameraphonePairingDialogState.TELL_US -> getTellUsDialog()
        CameraphonePairingDialogState.PHONE_QUESTION -> getPhoneQuestionDialog()
        // HAVE_PHONE can be reached two ways, from PHONE_QUESTION's yes item and from
        // NOT_HAVE_PHONE's WantToFind item. The screen is identical either way, because the
        // builders take no arguments.
        CameraphonePairingDialogState.HAVE_PHONE -> getHavePhoneDialog()
        CameraphonePairingDialogState.NOT_HAVE_PHONE -> getNotHavePhoneDialog()
    }

    /**
     * Entry screen. None of its items links back, so HOME is the root of the navigation. The items
     * linking to PHONE_QUESTION and SUPPORTED_CAMERAS also carry a faqType, so taking them yields an
     * analytics FAQ type along with the target state. The last item is typed TELEGRAM and has no
     * link, so whatever handles that type acts on it instead of switching state.
     */
    private fun getHomeDialog() = listOf(
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_how_to_get_link),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.PHONE_QUESTION,
                faqType = AnalyticsFaqType.HowToGet,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_supported_cameras),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.SUPPORTED_CAMERAS,
                faqType = AnalyticsFaqType.WhatCamerasSupported,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.TELEGRAM,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_ask_telegram),
            textSize = 16,
            color = R.color.color_accent,
        ),
    )

    /**
     * Instruction screen whose only way onward is the trailing back item to HOME. The TEXT_SUBTEXT
     * heading is limited to one line. The IMAGE item has no title and puts a drawable resource id
     * in link rather than a CameraphonePairingDialogLink, so what link holds depends on the row's
     * viewType.
     */
    private fun getHavePhoneDialog() = listOf(
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.TEXT_SUBTEXT,
            title = resourcesManager.getString(R.string.pairing2_dialog_have_phone1),
            maxLines = 1,
        ),
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_have_phone2),
            textSize = 16,
            color = R.color.black,
        ),
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.IMAGE,
            link = R.drawable.sharing_example3,
        ),
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_have_phone3),
            textSize = 16,
            color = R.color.black,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.back_button),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HOME
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
    )

    /**
     * Reached from HOME and from two NOT_HAVE_PHONE items. The first three items are NO_ACTION
     * text. The fourth and fifth both lead to TELL_US and differ only in faqType
     * (SmartphoneAsCamera versus ThirdParty), so the target screen is the same and only the
     * analytics type tells the two choices apart.
     */
    private fun getSupportedCamerasDialog() = listOf(
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.TEXT_SUBTEXT,
            title = resourcesManager.getString(R.string.pairing2_dialog_supported_cameras1),
            maxLines = 1,
        ),
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_supported_cameras2),
            textSize = 16,
            color = R.color.black,
        ),
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.TEXT_SUBTEXT,
            title = resourcesManager.getString(R.string.pairing2_dialog_supported_cameras3),
            maxLines = 1,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_supported_cameras4),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.TELL_US,
                faqType = AnalyticsFaqType.SmartphoneAsCamera,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_supported_cameras5),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.TELL_US,
                faqType = AnalyticsFaqType.ThirdParty,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.back_button),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HOME
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
    )

    /**
     * End screen reached from SUPPORTED_CAMERAS and NOT_HAVE_PHONE. Like HOME, it has a TELEGRAM
     * item with no link, so that row is handled by its type rather than by a state change. The
     * only state link leads back to HOME.
     */
    private fun getTellUsDialog() = listOf(
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.TEXT_SUBTEXT,
            title = resourcesManager.getString(R.string.pairing2_dialog_tell_us_primary),
            maxLines = 1,
        ),
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_tell_us_secondary),
            textSize = 16,
            color = R.color.black,
        ),
        SettingItemModel(
            type = SettingType.TELEGRAM,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_tell_us_link),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.back_button),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HOME
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
    )

    /**
     * Branching question reached only from HOME. Yes leads to HAVE_PHONE and no leads to
     * NOT_HAVE_PHONE, and each carries its own faqType, so the chosen answer comes with the move
     * as an analytics type.
     */
    private fun getPhoneQuestionDialog() = listOf(
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.TEXT_SUBTEXT,
            title = resourcesManager.getString(R.string.pairing2_dialog_phone_question_title),
            maxLines = 1,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_phone_question_yes),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HAVE_PHONE,
                faqType = AnalyticsFaqType.YesAnotherSmartphone,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_phone_question_no),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.NOT_HAVE_PHONE,
                faqType = AnalyticsFaqType.NoAnotherSmartphone,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.back_button),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HOME
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
    )

    /**
     * Reached only from PHONE_QUESTION's no item. Its five choices lead to three screens: items
     * one and five go to TELL_US, item two to HAVE_PHONE, and items three and four to
     * SUPPORTED_CAMERAS. Each faqType is distinct, so even where targets repeat, the faqType shows
     * which item was chosen. No link returns to PHONE_QUESTION; the back item goes to HOME.
     */
    private fun getNotHavePhoneDialog() = listOf(
        SettingItemModel(
            type = SettingType.NO_ACTION,
            viewType = SettingsViewType.TEXT_SUBTEXT,
            title = resourcesManager.getString(R.string.pairing2_dialog_not_have_phone_title),
            maxLines = 1,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_not_have_phone_item1),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.TELL_US,
                faqType = AnalyticsFaqType.WantThisPhone,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_not_have_phone_item2),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HAVE_PHONE,
                faqType = AnalyticsFaqType.WantToFind,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_not_have_phone_item3),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.SUPPORTED_CAMERAS,
                faqType = AnalyticsFaqType.WantCamera,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_not_have_phone_item4),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.SUPPORTED_CAMERAS,
                faqType = AnalyticsFaqType.WantToBuy,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.pairing2_dialog_not_have_phone_item5),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.TELL_US,
                faqType = AnalyticsFaqType.WantDontKnowWhat,
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
        SettingItemModel(
            type = SettingType.DAILOG_STATE,
            viewType = SettingsViewType.SUBTITLE,
            title = resourcesManager.getString(R.string.back_button),
            link = CameraphonePairingDialogLink(
                state = CameraphonePairingDialogState.HOME
            ),
            textSize = 16,
            color = R.color.color_accent,
        ),
    )
}
