/*
 * Collects shared string constants in one holder that cannot be instantiated: a
 * network-unavailable message, a set of keys for locally saved values, a preferences name and the
 * address of a feedback form.
 */
package io.evsavan.videos.presentation.common;

public final class Constants {

    public static final String NO_NETWORK = "Network Not Available";

    /**
     * Each SHARED_PREFS_ value is the key under which a value is stored, and only the string text
     * reaches storage, not the constant name. Editing a value leaves any data saved under the old
     * text unread, so these strings must stay stable once released.
     */
    public static final String SHARED_PREFS_APP_MODE = "none";
    public static final String SHARED_PREFS_CAMERAS_VIEW_MODE = "cameras_view_mode";
    public static final String SHARED_PREFS_CAMERAS_SORTING = "json_list_cameras_sorted_id";
    public static final String SHARED_PREFS_CURRENT_URL_API = "saved_api_url";
    public static final String SHARED_PREFS_SAVED_URLS_SET_API = "saved_api_urls_set";
    public static final String SHARED_PREFS_SAVED_USERNAME = "saved_username";
    public static final String SHARED_PREFS_SAVED_CODE = "saved_code";
    public static final String SHARED_PREFS_SAVED_SUB = "saved_sub";
    public static final String SHARED_PREFS_SAVED_DEVICE_TOKEN = "saved_device_token";
    public static final String SHARED_PREFS_SAVED_DEVICE_ID = "saved_device_id";
    public static final String SHARED_PREFS_CAMERA_HINT_SHOWED = "event_camera_hint_showed";
    public static final String SHARED_PREFS_VIEWER_HINT_SHOWED = "event_viewer_hint_showed";
    public static final String SHARED_PREFS_WEB_HINT_SHOWED = "event_web_hint_showed";
    public static final String SHARED_PREFS_REQUEST_REVIEW_SHOWED = "event_request_review_showed";
    public static final String SHARED_PREFS_TIPS_ARCHIVE_SHOWN = "event_tips_archive_shown";
    public static final String SHARED_PREFS_INTRO_SHOWN = "event_intro_shown";
    public static final String SHARED_PREFS_CAMERA_PHONE_PREMIUM = "cameramode_premium";
    public static final String SHARED_PREFS_FIRST_LAUNCH_DATE = "first_launch_day";
    public static final String SHARED_PREFS_USED_AFTER_FIRST_DAY_EVENT_LOGGED = "used_after_first_day_event";
    public static final String SHARED_PREFS_LAUNCH_AFTER_FIRST_DAY_EVENT_LOGGED = "launch_after_first_day_event";
    public static final String SHARED_PREFS_USED_AFTER_FIRST_WEEK_EVENT_LOGGED = "used_after_first_week_event";
    public static final String SHARED_PREFS_LAUNCH_AFTER_FIRST_WEEK_EVENT_LOGGED = "launch_after_first_week_event";

    public static final String ZALRAVIO_PREFS = "ZalravioPrefs";

    public static final String FEEDBACK_FORM_URL = "https://forms.yandex.ru/u/5fb78cb08f438c398dee5f0d/";

    /**
     * The private constructor, together with the final modifier, keeps the class a holder of
     * static values only.
     */
    private Constants() {
    }
}
