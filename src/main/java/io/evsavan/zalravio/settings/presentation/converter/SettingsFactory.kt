/*
 * Builds the ordered lists of SettingItemModel rows that the settings screens render. Public
 * methods cover the main page, the shared-link pages, per-camera settings, the camera overflow
 * menu, rename, paired monitors, motion-notification muting and account options. Each row pairs a
 * SettingType, which names the action, with a SettingsViewType, which picks the layout, plus
 * optional text and a switchValue payload. Camera screens read the current values of a
 * CameraRepository's LiveData and state flows at call time, so a later change shows up only when
 * the list is built again. Rows are mostly appended in display order, but some are inserted at
 * fixed indexes afterwards, so the build order matters.
 */
package io.evsavan.zalravio.settings.presentation.converter

import android.content.Context
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.utils.UriUtils
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.toCameraQuality
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import javax.inject.Inject

/**
 * Holds no state beyond its two injected collaborators. resourceManager supplies the localized
 * strings, and subscriptionPublisher is read only by getMainSettingsScreen to pick the premium
 * block.
 */
class SettingsFactory @Inject constructor(
    private val resourceManager: IResourceManager,
    private val subscriptionPublisher: ISubscriptionPublisher,
) : ISettingsFactory {

    /**
     * Always returns exactly two items: one status row chosen by hasPremium, then a divider.
     */
    private fun getPremiumSection(hasPremium: Boolean): List<SettingItemModel> {
        val list = mutableListOf<SettingItemModel>()

        // Premium users get an informational row with the advantages text as subtitle. Everyone
        // else gets a single-line row typed UPGRAGE_TO_PREMIUM with no subtitle.
        when (hasPremium) {
            true -> {
                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.PREMIUM_ENABLED,
                        view = SettingsViewType.TEXT_SUBTEXT,
                        primaryText = resourceManager.getString(R.string.premium_settings_enabled),
                        secondaryText = resourceManager.getString(R.string.premium_settings_advantages),
                    )
                )
            }

            false -> {
                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.UPGRAGE_TO_PREMIUM,
                        view = SettingsViewType.TEXT_SUBTEXT,
                        primaryText = resourceManager.getString(R.string.premium_settings_upgrage),
                    )
                )
            }
        }

        // The divider is appended after either branch and separates the premium block from the
        // rows the caller adds next.
        list.add(
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.DIVIDER,
            )
        )

        return list
    }

    /**
     * Assembles the top-level settings list. The context is used only for the overlay permission
     * check, and premium state is re-read from subscriptionPublisher on every call.
     */
    override fun getMainSettingsScreen(context: Context): List<SettingItemModel> {
        val list = mutableListOf<SettingItemModel>()

        list.addAll(
            getPremiumSection(subscriptionPublisher.isUserPremium())
        )

        // The overlay permission row appears only while the permission is missing. Example: a
        // premium user without the permission gets 2 premium rows, 1 permission row and 5 fixed
        // rows, eight in all; once the permission is granted, a rebuild gives seven.
        if (!PermissionsCheckerUtils.hasOverlayPermission(context)) {
            list.add(
                SettingItemModel(
                    settingItemType = SettingType.OVERLAY_PERMISSION,
                    view = SettingsViewType.TEXT_SUBTEXT,
                    primaryText = resourceManager.getString(R.string.settings_overlay_permissions),
                )
            )
        }

        // The fixed tail always closes the list. The plus operator returns a new read-only list
        // instead of extending the mutable one, and that new list is what the caller receives.
        return list + listOf(
            SettingItemModel(
                settingItemType = SettingType.STORAGE,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_storage_title),
                secondaryText = resourceManager.getString(R.string.settings_storage_sub_title),
            ),
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.DIVIDER,
            ),
            SettingItemModel(
                settingItemType = SettingType.FAQ,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_faq),
            ),
            SettingItemModel(
                settingItemType = SettingType.SUPPORT,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_support),
            ),
            SettingItemModel(
                settingItemType = SettingType.ABOUT,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_about_title),
            ),
        )
    }

    /**
     * Simpler shared link page with no refresh action, no access choice and no toggles. It always
     * has five rows: QR, link, divider, share button and description.
     */
    override fun getSharedLinkSettingsViewOnly(link: CameraSharedLink): List<SettingItemModel> {
        // The QR row carries the full token URL as primaryText, while the next row shows it after
        // UriUtils.linkWithoutScheme. That link row and the button both use SHARE_CAMERA and
        // differ only by view type.
        return listOf(
            SettingItemModel(
                settingItemType = SettingType.LINK_QR,
                view = SettingsViewType.QR,
                primaryText = link.token.url,
            ),
            SettingItemModel(
                settingItemType = SettingType.SHARE_CAMERA,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.link),
                secondaryText = UriUtils.linkWithoutScheme(link.token.url),
                accentCompanionViewColorAttr = R.attr.colorAccent,
            ),
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.DIVIDER,
            ),
            SettingItemModel(
                settingItemType = SettingType.SHARE_CAMERA,
                view = SettingsViewType.BUTTON,
                primaryText = resourceManager.getString(R.string.action_share_camera),
            ),
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.CLICKABLE_TEXT,
                primaryText = cameraSharedLinkDescription(link),
            ),
        )
    }

    /**
     * Editable shared link page; its rows depend on isFullControlSupported and on the link's
     * configuration. Example: supported plus ViewOnly gives 3 header, 2 access, 3 toggle and 2
     * closing rows, ten in all; unsupported plus FullControl gives 3 + 2 = 5.
     */
    override fun getSharedLinkSettings(
        link: CameraSharedLink,
        isFullControlSupported: Boolean,
    ): List<SettingItemModel> {
        val list = mutableListOf<SettingItemModel>()

        // The header is always present: the QR row, then the LINK_REFRESH link row with the
        // ic_refresh companion icon and the colorRed secondary colour attribute, then a divider.
        list.addAll(
            listOf(
                SettingItemModel(
                    settingItemType = SettingType.LINK_QR,
                    view = SettingsViewType.QR,
                    primaryText = link.token.url,
                ),
                SettingItemModel(
                    settingItemType = SettingType.LINK_REFRESH,
                    view = SettingsViewType.TEXT_SUBTEXT_WITH_ICON,
                    primaryText = resourceManager.getString(R.string.link),
                    secondaryText = UriUtils.linkWithoutScheme(link.token.url),
                    accentCompanionViewColorAttr = R.attr.colorAccent,
                    accentCompanionViewResourceDrawable = R.drawable.ic_refresh,
                    secondaryCompanionViewColorAttr = R.attr.colorRed,
                ),
                SettingItemModel(
                    settingItemType = SettingType.NO_ACTION,
                    view = SettingsViewType.DIVIDER,
                ),
            )
        )

        // The access radio group is added only when the caller reports full control as supported.
        // Its switchValue is the view id of the radio button to preselect: manage_full for a
        // FullControl link and manage_view_only for any other configuration.
        if (isFullControlSupported) {
            list.addAll(
                listOf(
                    SettingItemModel(
                        settingItemType = SettingType.LINK_CAN_MANAGE,
                        view = SettingsViewType.RADIOGROUP,
                        switchValue = if (link.configuration is CameraSharedLinkConfiguration.FullControl) {
                            R.id.manage_full
                        } else {
                            R.id.manage_view_only
                        },
                    ),
                    SettingItemModel(
                        settingItemType = SettingType.NO_ACTION,
                        view = SettingsViewType.DIVIDER,
                    ),
                )
            )
        }

        // The archive and sound switches appear only for ViewOnly links;
        // cameraSharedLinkDescription treats FullControl as having both. The switch states come
        // straight from the configuration's archive and audio flags.
        if (link.configuration is CameraSharedLinkConfiguration.ViewOnly) {
            list.addAll(
                listOf(
                    SettingItemModel(
                        settingItemType = SettingType.LINK_ARCHIVE,
                        view = SettingsViewType.SWITCH,
                        primaryText = resourceManager.getString(R.string.archive),
                        secondaryText = resourceManager.getString(R.string.archive_subtitle),
                        switchValue = (link.configuration as CameraSharedLinkConfiguration.ViewOnly).archive,
                    ),
                    SettingItemModel(
                        settingItemType = SettingType.LINK_SOUND,
                        view = SettingsViewType.SWITCH,
                        primaryText = resourceManager.getString(R.string.sound),
                        secondaryText = resourceManager.getString(R.string.sound_subtitle),
                        switchValue = (link.configuration as CameraSharedLinkConfiguration.ViewOnly).audio,
                    ),
                    SettingItemModel(
                        settingItemType = SettingType.NO_ACTION,
                        view = SettingsViewType.DIVIDER,
                    ),
                )
            )
        }

        // The closing rows are the same as on the simpler page: the share button, then a text row
        // whose wording depends on the link's current permissions.
        list.addAll(
            listOf(
                SettingItemModel(
                    settingItemType = SettingType.SHARE_CAMERA,
                    view = SettingsViewType.BUTTON,
                    primaryText = resourceManager.getString(R.string.action_share_camera),
                ),
                SettingItemModel(
                    settingItemType = SettingType.NO_ACTION,
                    view = SettingsViewType.CLICKABLE_TEXT,
                    primaryText = cameraSharedLinkDescription(link),
                ),
            )
        )

        return list
    }

    /**
     * Per-camera settings list. checkNotNull throws IllegalStateException if the repository's
     * camera name or premium flag has no value yet, so both must be loaded before this is called.
     * Every other row is included only when its backing LiveData or flow currently holds a value.
     */
    override fun getCameraSettings(
        cameraRepository: CameraRepository,
    ): List<SettingItemModel> {
        // Kept mutable because the quality rows are later inserted at a fixed index rather than
        // appended.
        val list = mutableListOf<SettingItemModel>()

        // run makes the repository the receiver, so the unqualified LiveData and flow names below
        // are the repository's own members.
        cameraRepository.run {
            val currentName = checkNotNull(cameraNameLiveData.value)
            // For premium users the label string is carried in switchValue of the name row, which
            // uses the TEXT_SUBTEXT_WITH_LABEL view. For other users switchValue stays null.
            val premiunSettingsLabel = if (checkNotNull(hasPremiumLiveData.value)) {
                resourceManager.getString(R.string.premium_settings_label)
            } else {
                null
            }

            // These first two rows, the name row and a divider, are the anchor for the quality
            // rows inserted at index 1 further down.
            list.addAll(
                listOf(
                    SettingItemModel(
                        settingItemType = SettingType.CAMERA_NAME,
                        view = SettingsViewType.TEXT_SUBTEXT_WITH_LABEL,
                        primaryText = resourceManager.getString(R.string.camera_name),
                        secondaryText = currentName,
                        accentCompanionViewColorAttr = R.attr.colorAccent,
                        switchValue = premiunSettingsLabel,
                    ),
                    SettingItemModel(
                        settingItemType = SettingType.NO_ACTION,
                        view = SettingsViewType.DIVIDER,
                    ),
                )
            )

            // Every toggle maps its ButtonState the same way. ENABLED is checked and enabled;
            // ENABLED_IN_A_PROGRESS is checked but disabled; DISABLED_IN_A_PROGRESS is unchecked
            // and disabled; any other state is unchecked and enabled. The result is that a row is
            // marked disabled while a change is still in progress.
            torchButtonStateLiveData.value?.let { button ->
                val isChecked = button == ButtonState.ENABLED ||
                        button == ButtonState.ENABLED_IN_A_PROGRESS
                val isDisabled = button == ButtonState.ENABLED_IN_A_PROGRESS ||
                        button == ButtonState.DISABLED_IN_A_PROGRESS

                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.FLASH_LIGHT,
                        view = SettingsViewType.SWITCH,
                        primaryText = resourceManager.getString(R.string.cameraphone_settings_flashlight_title),
                        switchValue = isChecked,
                        isDisabled = isDisabled,
                    )
                )
            }

            // The microphone toggle uses the same mapping and is left out entirely while
            // micButtonStateLiveData holds null.
            micButtonStateLiveData.value?.let { button ->
                val isChecked = button == ButtonState.ENABLED ||
                        button == ButtonState.ENABLED_IN_A_PROGRESS
                val isDisabled = button == ButtonState.ENABLED_IN_A_PROGRESS ||
                        button == ButtonState.DISABLED_IN_A_PROGRESS

                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.AUDIO_RECORDING,
                        view = SettingsViewType.SWITCH,
                        primaryText = resourceManager.getString(R.string.cameraphone_settings_record_audio_title),
                        switchValue = isChecked,
                        isDisabled = isDisabled,
                    )
                )
            }

            // Once its state is known, motion detection adds two rows: the switch and a row that
            // opens its detailed settings. The detail row is added even when the switch is
            // unchecked.
            motionDetectionButtonStateLiveData.value?.let { button ->
                val isChecked = button == ButtonState.ENABLED ||
                        button == ButtonState.ENABLED_IN_A_PROGRESS
                val isDisabled = button == ButtonState.ENABLED_IN_A_PROGRESS ||
                        button == ButtonState.DISABLED_IN_A_PROGRESS

                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.MOTION_DETECTION,
                        view = SettingsViewType.SWITCH,
                        primaryText = resourceManager.getString(R.string.cameraphone_settings_motion_detection_title),
                        switchValue = isChecked,
                        isDisabled = isDisabled,
                    )
                )

                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.MOTION_DETECTION_SETTINGS,
                        view = SettingsViewType.TEXT_SUBTEXT,
                        primaryText = resourceManager.getString(R.string.cameraphone_settings_motion_detection_settings_title),
                    )
                )
            }

            // The archive recording spinner appears only once the flow holds a state. See
            // getArchiveRecordingSection for how its options are encoded.
            archiveRecordingStateFlow.value?.let { state ->
                list.add(getArchiveRecordingSection(state))
            }

            // The Wi-Fi subtitle follows the checked state, so ENABLED_IN_A_PROGRESS already shows
            // the enabled wording while the switch is disabled.
            wifiOnlyButtonStateLiveData.value?.let { button ->
                val isChecked = button == ButtonState.ENABLED ||
                        button == ButtonState.ENABLED_IN_A_PROGRESS
                val isDisabled = button == ButtonState.ENABLED_IN_A_PROGRESS ||
                        button == ButtonState.DISABLED_IN_A_PROGRESS

                val wifiTitle = if (isChecked) {
                    resourceManager.getString(R.string.wifi_setting_enabled_text)
                } else {
                    resourceManager.getString(R.string.wifi_setting_disabled_text)
                }

                list.add(
                    SettingItemModel(
                        settingItemType = SettingType.WIFI_ONLY,
                        view = SettingsViewType.SWITCH,
                        primaryText = resourceManager.getString(R.string.wi_fi),
                        secondaryText = wifiTitle,
                        switchValue = isChecked,
                        isDisabled = isDisabled,
                    )
                )
            }

            // hasPremiumLiveData was already required non-null above, so this is true exactly when
            // the name row received the premium label. Non-premium cameras get no quality rows.
            if (hasPremiumLiveData.value == true) {
                videoQualityButtonState.value?.let { button ->
                    val state = button.toCameraQuality()
                    // Unlike the toggles, the quality row has no checked state; its displayed
                    // value comes from toCameraQuality of the same ButtonState, upper-cased.
                    val isDisabled = button == ButtonState.ENABLED_IN_A_PROGRESS ||
                            button == ButtonState.DISABLED_IN_A_PROGRESS
                    // Inserting at index 1 places the quality rows between the name row and its
                    // divider instead of at the end. Example: [CAMERA_NAME, DIVIDER, FLASH_LIGHT]
                    // becomes [CAMERA_NAME, QUALITY, description, DIVIDER, FLASH_LIGHT].
                    list.addAll(
                        1,
                        listOf(
                            SettingItemModel(
                                settingItemType = SettingType.QUALITY,
                                view = SettingsViewType.TEXT_SUBTEXT,
                                primaryText = resourceManager.getString(R.string.settings_camera_quality_title),
                                secondaryText = state.toString().uppercase(),
                                isDisabled = isDisabled,
                            ),
                            SettingItemModel(
                                settingItemType = SettingType.NO_ACTION,
                                view = SettingsViewType.CLICKABLE_TEXT,
                                primaryText = resourceManager.getString(
                                    if (state == CameraSettingsQuality.hd) {
                                        // hd selects the plain subscription subtitle; every other
                                        // quality falls to the _sd variant.
                                        R.string.settings_camera_quality_subtitle_subscription
                                    } else {
                                        R.string.settings_camera_quality_subtitle_subscription_sd
                                    }
                                ),
                            ),
                        )
                    )
                }
            }

            // When isRemoteCamera reports true, the about-camera entry is appended after
            // everything else, including the earlier index-1 insert, so it is always the last row.
            if (isRemoteCamera()) {
                list.add(getAboutCameraSection())
            }
        }

        // The list is returned as built, with no divider after the final row.
        return list
    }

    /**
     * Overflow menu for a camera, chosen by the concrete repository type. isTimelineActive is read
     * only in the remote branch, and a repository that is neither local nor remote yields an empty
     * list.
     */
    override fun getCameraSettingsMoreOptions(
        cameraRepository: CameraRepository,
        isTimelineActive: Boolean
    ): List<SettingItemModel> {
        return when (cameraRepository) {
            is LocalCameraRepository -> {
                val list = mutableListOf<SettingItemModel>()

                list.addAll(
                    listOf(
                        SettingItemModel(
                            settingItemType = SettingType.CAMERA_SETTINGS,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.action_camera_settings)
                        ),
                        SettingItemModel(
                            settingItemType = SettingType.MONITORS,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.settings_monitors_title),
                            secondaryText = resourceManager.getString(R.string.settings_monitors_sub_title),
                        )
                    )
                )

                // The two delete rows appear only when the fragments flow has a value. If the
                // fragment list is empty, both rows are still shown but marked disabled and given
                // the settingDisabled text colour attribute.
                cameraRepository.archiveFragmentsStateFlow.value?.let { fragments ->
                    val isEmpty = fragments.isEmpty()
                    list.add(
                        SettingItemModel(
                            settingItemType = SettingType.DELETE_ARCHIVE,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.delete_archive),
                            primaryTextColorAttr = getDisabledColor(isEmpty),
                            isDisabled = isEmpty,
                        )
                    )
                    list.add(
                        SettingItemModel(
                            settingItemType = SettingType.DELETE_ARCHIVE_FRAGMENT,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.delete_archive_fragment),
                            primaryTextColorAttr = getDisabledColor(isEmpty),
                            isDisabled = isEmpty,
                        )
                    )
                }
                list
            }

            is RemoteCameraRepository -> {
                // Both flags must hold values before this menu is built; otherwise checkNotNull
                // throws IllegalStateException.
                val isCameraControllingEnabled =
                    checkNotNull(cameraRepository.isCameraControllingEnabledLiveData.value)
                val isFavorite = checkNotNull(cameraRepository.isFavoriteLiveData.value)

                // With camera control the middle entry opens camera settings; without it, that
                // entry becomes a rename action typed CAMERA_NAME. Both variants start with the
                // favourite toggle and end with REMOVE, and the index-based inserts below rely on
                // that layout.
                val list = if (isCameraControllingEnabled) {
                    mutableListOf(
                        getFavoriteSection(isFavorite),
                        SettingItemModel(
                            settingItemType = SettingType.CAMERA_SETTINGS,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.action_camera_settings)
                        ),
                        SettingItemModel(
                            settingItemType = SettingType.REMOVE,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.remove_camera),
                        ),
                    )
                } else {
                    mutableListOf(
                        getFavoriteSection(isFavorite),
                        SettingItemModel(
                            settingItemType = SettingType.CAMERA_NAME,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.action_camera_rename),
                        ),
                        SettingItemModel(
                            settingItemType = SettingType.REMOVE,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.remove_camera),
                        ),
                    )
                }

                // The mute or unmute entry goes to index 1, directly below the favourite row.
                if (cameraRepository.isMotionNotificationsMuteControllingEnabled()) {
                    list.add(
                        1,
                        getMuteMotionNotificationsSection(
                            isMuted = cameraRepository.isMotionNotificationsMuted()
                        )
                    )
                }

                // In the remote branch only the fragment deletion row can be added, and only when
                // the timeline is active and camera control is enabled; whole-archive deletion is
                // offered only for local cameras.
                cameraRepository.archiveFragmentsStateFlow.value?.let { fragments ->
                    val isEmpty = fragments.isEmpty()
                    if (isTimelineActive && cameraRepository.isCameraControllingEnabledLiveData.value == true) {
                        // Inserting at size - 1 places the row just before REMOVE, which stays
                        // last. Example: [favourite, mute, camera settings, remove] becomes
                        // [favourite, mute, camera settings, delete fragment, remove].
                        list.add(
                            list.size - 1,
                            SettingItemModel(
                                settingItemType = SettingType.DELETE_ARCHIVE_FRAGMENT,
                                view = SettingsViewType.TEXT_SUBTEXT,
                                primaryText = resourceManager.getString(R.string.delete_archive_fragment),
                                primaryTextColorAttr = getDisabledColor(isEmpty),
                                isDisabled = isEmpty,
                            )
                        )
                    }
                }
                list
            }

            else -> {
                // Returned for any repository that is neither LocalCameraRepository nor
                // RemoteCameraRepository.
                listOf()
            }
        }
    }

    /**
     * Returns the row that flips favourite state: REMOVE_FROM_FAVORITES when the camera is already
     * a favourite, ADD_TO_FAVORITES otherwise.
     */
    private fun getFavoriteSection(isFavorite: Boolean) = if (isFavorite) {
        SettingItemModel(
            settingItemType = SettingType.REMOVE_FROM_FAVORITES,
            view = SettingsViewType.TEXT_SUBTEXT,
            primaryText = resourceManager.getString(R.string.remove_from_favorite),
        )
    } else {
        SettingItemModel(
            settingItemType = SettingType.ADD_TO_FAVORITES,
            view = SettingsViewType.TEXT_SUBTEXT,
            primaryText = resourceManager.getString(R.string.action_add_favorites),
        )
    }

    /**
     * Rename dialog content: a title with textSize 18 and the black colour resource, an edit field
     * prefilled through secondaryText with the current name, and an accept button. checkNotNull
     * throws IllegalStateException if the name is not loaded.
     */
    override fun getRenameCameraOptions(cameraRepository: CameraRepository): List<SettingItemModel> {
        val cameraName = checkNotNull(cameraRepository.cameraNameLiveData.value)
        return mutableListOf(
            SettingItemModel(
                settingItemType = SettingType.CAMERA_NAME_TITLE,
                view = SettingsViewType.SUBTITLE,
                primaryText = resourceManager.getString(R.string.camera_rename_title),
                textSize = 18,
                primaryTextColor = R.color.black,
            ),
            SettingItemModel(
                settingItemType = SettingType.CAMERA_NAME,
                view = SettingsViewType.EDIT_TEXT,
                secondaryText = cameraName,
                accentCompanionViewColorAttr = R.attr.colorAccent,
            ),
            SettingItemModel(
                settingItemType = SettingType.CAMERA_NAME_ACCEPT,
                view = SettingsViewType.BUTTON,
                primaryText = resourceManager.getString(R.string.action_camera_rename),
            ),
        )
    }

    /**
     * Only a LocalCameraRepository produces monitor rows; any other repository gets an empty list.
     */
    override fun getPairedMonitorsList(cameraRepository: CameraRepository) =
        when (cameraRepository) {
            is LocalCameraRepository -> {
                // A null list is treated like an empty one and produces a single informational
                // NO_ACTION row.
                if (cameraRepository.pairedMonitorsListLiveData.value.isNullOrEmpty()) {
                    listOf(
                        SettingItemModel(
                            settingItemType = SettingType.NO_ACTION,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.empty_monitor_list),
                        )
                    )
                } else {
                    // A non-empty list starts with a header row, giving one row more than the
                    // number of monitors; for example, two monitors give three rows.
                    val list = mutableListOf<SettingItemModel>(
                        SettingItemModel(
                            settingItemType = SettingType.NO_ACTION,
                            view = SettingsViewType.TEXT_SUBTEXT,
                            primaryText = resourceManager.getString(R.string.non_empty_monitor_list)
                        )
                    )
                    // Each MONITOR row carries the monitor's deviceId in switchValue and its title
                    // as primaryText, which ties the row to one device.
                    cameraRepository.pairedMonitorsListLiveData.value!!.forEach { monitor ->
                        list.add(
                            SettingItemModel(
                                settingItemType = SettingType.MONITORS,
                                view = SettingsViewType.MONITOR,
                                primaryText = monitor.title,
                                switchValue = monitor.deviceId,
                            )
                        )
                    }
                    // toList returns a new read-only list instead of exposing the mutable builder.
                    list.toList()
                }
            }
            else -> {
                listOf()
            }
        }

    /**
     * Motion-notification mute menu: a one-line title, a divider and four
     * MUTE_MOTION_NOTIFICATIONS_TIME rows. Each row's switchValue holds the
     * MotionNotificationsMute to apply: Temporary with 1, 8 or 24, then Permanent.
     */
    override fun getNotificationsSettings(cameraRepository: CameraRepository): List<SettingItemModel> {
        return listOf(
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.mute_motion_notifications_menu_title),
                maxLines = 1,
            ),
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.DIVIDER,
            ),
            SettingItemModel(
                settingItemType = SettingType.MUTE_MOTION_NOTIFICATIONS_TIME,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.mute_motion_notifications_1hour),
                switchValue = MotionNotificationsMute.Temporary(1)
            ),
            SettingItemModel(
                settingItemType = SettingType.MUTE_MOTION_NOTIFICATIONS_TIME,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.mute_motion_notifications_8hours),
                switchValue = MotionNotificationsMute.Temporary(8)
            ),
            SettingItemModel(
                settingItemType = SettingType.MUTE_MOTION_NOTIFICATIONS_TIME,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.mute_motion_notifications_24hours),
                switchValue = MotionNotificationsMute.Temporary(24)
            ),
            SettingItemModel(
                settingItemType = SettingType.MUTE_MOTION_NOTIFICATIONS_TIME,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.mute_motion_notifications_forever),
                switchValue = MotionNotificationsMute.Permanent
            ),
        )
    }

    /**
     * Chooses the description string for a shared link from its permissions. FullControl counts as
     * audio and archive both on, ViewOnly supplies its own flags, and any other configuration
     * counts as neither.
     */
    private fun cameraSharedLinkDescription(link: CameraSharedLink): String {
        val (hasAudio, hasArchive) = when (link.configuration) {
            // This branch matches FullControl by equality rather than by an is check.
            CameraSharedLinkConfiguration.FullControl -> {
                Pair(true, true)
            }

            is CameraSharedLinkConfiguration.ViewOnly -> {
                Pair(
                    (link.configuration as CameraSharedLinkConfiguration.ViewOnly).audio,
                    (link.configuration as CameraSharedLinkConfiguration.ViewOnly).archive,
                )
            }

            else -> {
                Pair(false, false)
            }
        }

        // FullControl is tested first, so it always gets its own wording even though its true/true
        // pair would also select the full description. Example: ViewOnly with audio true and
        // archive false gives share_link_audio_description; with both false it falls through to
        // share_link_pour_description.
        val stringId = if (link.configuration is CameraSharedLinkConfiguration.FullControl) {
            R.string.share_link_full_control_description
        } else if (hasAudio && hasArchive) {
            R.string.share_link_full_description
        } else if (hasAudio) {
            R.string.share_link_audio_description
        } else if (hasArchive) {
            R.string.share_link_archive_description
        } else {
            R.string.share_link_pour_description
        }
        return resourceManager.getString(stringId)
    }

    private fun getCameraphoneSection(): List<SettingItemModel> {
        return listOf(
            SettingItemModel(
                settingItemType = SettingType.CAMERA_SETTINGS,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_camera_title),
                secondaryText = resourceManager.getString(R.string.settings_camera_sub_title),
            ),
            SettingItemModel(
                settingItemType = SettingType.LINK_SETTINGS,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_link_title),
                secondaryText = resourceManager.getString(R.string.settings_link_sub_title),
            ),
            SettingItemModel(
                settingItemType = SettingType.MONITORS,
                view = SettingsViewType.TEXT_SUBTEXT,
                primaryText = resourceManager.getString(R.string.settings_monitors_title),
                secondaryText = resourceManager.getString(R.string.settings_monitors_sub_title),
            ),
            SettingItemModel(
                settingItemType = SettingType.NO_ACTION,
                view = SettingsViewType.DIVIDER,
            ),
        )
    }

    /**
     * Offers the opposite of the current state: UNMUTE_MOTION_NOTIFICATIONS while muted,
     * MUTE_MOTION_NOTIFICATIONS otherwise.
     */
    private fun getMuteMotionNotificationsSection(isMuted: Boolean) = if (isMuted) {
        SettingItemModel(
            settingItemType = SettingType.UNMUTE_MOTION_NOTIFICATIONS,
            view = SettingsViewType.TEXT_SUBTEXT,
            primaryText = resourceManager.getString(R.string.unmute_motion_notifications),
        )
    } else {
        SettingItemModel(
            settingItemType = SettingType.MUTE_MOTION_NOTIFICATIONS,
            view = SettingsViewType.TEXT_SUBTEXT,
            primaryText = resourceManager.getString(R.string.mute_motion_notifications),
        )
    }

    /**
     * Builds the single spinner row for archive recording. secondaryText lists every supported
     * option, switchValue holds the current one, and the row is disabled while isPending is set.
     */
    private fun getArchiveRecordingSection(archiveRecording: CameraRepository.ArchiveRecordingState): SettingItemModel {
        // Encoded as "value:label" pairs separated by ';'
        val secondaryText = archiveRecording.supported.joinToString(separator = ";") {
            // The part before each colon is the value's toString form, with its localized label
            // after the colon. Example: two supported values A and B give "A:labelA;B:labelB".
            val name = getArchiveRecordingLabel(it)
            "$it:$name"
        }

        // switchValue uses the same toString form as the keys in secondaryText, so the current
        // value matches one of them textually.
        return SettingItemModel(
            settingItemType = SettingType.ARCHIVE_RECORDING,
            view = SettingsViewType.SPINNER,
            primaryText = resourceManager.getString(R.string.archive_recording_label),
            secondaryText = secondaryText,
            switchValue = archiveRecording.current.toString(),
            isDisabled = archiveRecording.isPending,
        )
    }

    /**
     * The when has no else branch, so adding a value to ArchiveRecording breaks compilation here
     * until that value gets a label.
     */
    private fun getArchiveRecordingLabel(value: ArchiveRecording): String {
        return when (value) {
            ArchiveRecording.always -> resourceManager.getString(R.string.archive_recording_always)
            ArchiveRecording.motion -> resourceManager.getString(R.string.archive_recording_motion)
            ArchiveRecording.disabled -> resourceManager.getString(R.string.archive_recording_disabled)
        }
    }

    /**
     * Single ABOUT_CAMERA row that getCameraSettings appends last for remote cameras.
     */
    private fun getAboutCameraSection() = SettingItemModel(
        settingItemType = SettingType.ABOUT_CAMERA,
        view = SettingsViewType.TEXT_SUBTEXT,
        primaryText = resourceManager.getString(R.string.cameraphone_settings_about_camera_title)
    )

    /**
     * Account menu: change email, a divider, then sign out, whose text uses the colorRed colour
     * attribute.
     */
    override fun getAccountSettingsList(): List<SettingItemModel> = listOf(
        SettingItemModel(
            settingItemType = SettingType.CHANGE_EMAIL,
            view = SettingsViewType.TEXT_SUBTEXT,
            primaryText = resourceManager.getString(R.string.settings_change_email_title),
        ),
        SettingItemModel(
            settingItemType = SettingType.NO_ACTION,
            view = SettingsViewType.DIVIDER
        ),
        SettingItemModel(
            settingItemType = SettingType.SIGN_OUT,
            view = SettingsViewType.TEXT_SUBTEXT,
            primaryText = resourceManager.getString(R.string.sign_out_button_title),
            primaryTextColorAttr = R.attr.colorRed
        )
    )

    /**
     * Text colour attribute for the delete rows: settingDisabled when the action is unavailable,
     * otherwise -1, which is passed on as primaryTextColorAttr unchanged.
     */
    private fun getDisabledColor(isDisabled: Boolean) = if (isDisabled) {
        R.attr.settingDisabled
    } else {
        -1
    }
}
