/*
 * Lists the kinds of settings rows and actions, covering app-wide entries such as server and
 * sign-out, per-camera entries such as quality, motion detection and archive recording, and link
 * and notification-mute options.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel

enum class SettingType {
    CAMERA_SETTINGS,
    FAQ,
    SUPPORT,
    TELEGRAM,
    LINK_SETTINGS,
    STORAGE,
    ACCOUNT_SETTINGS,
    OVERLAY_PERMISSION,
    ABOUT,
    LOCATIONS_ROOMS,
    FEEDBACK,
    SERVER,
    NO_ACTION,
    LINK_CAN_MANAGE,
    LINK_QR,
    LINK,
    LINK_ARCHIVE,
    LINK_SOUND,
    LINK_REFRESH,
    SIGN_OUT,
    CHANGE_EMAIL,
    CAMERA_NAME_TITLE,
    CAMERA_NAME_ACCEPT,
    CAMERA_NAME,
    REMOVE,
    ADD_TO_FAVORITES,
    REMOVE_FROM_FAVORITES,
    QUALITY,
    WIFI_ONLY,
    FLASH_LIGHT,
    AUDIO_RECORDING,
    MOTION_DETECTION,
    MOTION_DETECTION_SETTINGS,
    ARCHIVE_RECORDING,
    SHARE_CAMERA,
    MONITORS,
    DEVICE_ID,
    DOWNLOAD_ARCHIVE_FRAGMENT,
    DELETE_ARCHIVE_FRAGMENT,
    DELETE_ARCHIVE,
    DAILOG_STATE,
    UPGRAGE_TO_PREMIUM,
    PREMIUM_ENABLED,

    /**
     * Each constant's ordinal follows declaration order, so inserting a constant above this point
     * shifts the ordinal of every later one.
     */
    MUTE_MOTION_NOTIFICATIONS,
    UNMUTE_MOTION_NOTIFICATIONS,
    MUTE_MOTION_NOTIFICATIONS_TIME,

    ABOUT_CAMERA,
    CAMERA_LOCATION_ROOM
}
