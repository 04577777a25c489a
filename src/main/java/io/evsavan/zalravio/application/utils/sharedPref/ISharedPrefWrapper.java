/*
 * Declares every persisted setting and session value the app reads: dates, tokens and URLs,
 * last-used ids and screen, event-type filters, player and banner flags, pairing Wi-Fi values and
 * the local camera's settings. Most values come as a getter and setter pair. A few are read-only
 * and change only through argument-less methods such as setFirstLaunchDate, setReviewIsFinished
 * and the setXIsShown flags, which leave the stored value to the implementation. clear and
 * clearAccountRelatedData reset stored values.
 */
package io.evsavan.zalravio.application.utils.sharedPref;

import io.evsavan.zalravio.application.utils.sharedPref.model.DeviceType;
import io.evsavan.zalravio.application.utils.sharedPref.model.ListType;
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType;
import io.evsavan.zalravio.main.domain.model.ScreenType;

/**
 * Contract for persisted app settings and session values. Members declared val are changed only
 * through the set, increase and clear functions below, never assigned by callers.
 */
public interface ISharedPrefWrapper {
    /**
     * No setter here takes a value; setFirstLaunchDate() has no argument, so the implementation
     * picks the stored time.
     */
    long getFirstLaunchDate();
    ListType getCameraListType();
    void setCameraListType(ListType value);
    /**
     * Written through setCloseShownDate(long), whose name differs from this getter.
     */
    long getReviewCloseDate();
    /**
     * Has no boolean setter. setReviewIsFinished() takes no argument, so no method here can set it
     * back to false.
     */
    boolean getReviewIsFinished();

    String getHostUrl();
    void setHostUrl(String value);
    /**
     * The refresh, device and access tokens each have their own getter and setter pair, separate
     * from the read-only refreshTokenFrom2_4_10.
     */
    String getRefreshToken();
    void setRefreshToken(String value);
    /**
     * Read-only, separate from refreshToken; nothing here writes it, so only an implementation can
     * supply its value.
     */
    String getRefreshTokenFrom2_4_10();
    String getDeviceToken();
    void setDeviceToken(String value);
    String getAccessToken();
    void setAccessToken(String value);
    String getWebSocketUrl();
    void setWebSocketUrl(String value);
    String getCustomerId();
    void setCustomerId(String value);
    long getTokenExpirationDate();
    void setTokenExpirationDate(long value);
    String getLastShownCameraId();
    void setLastShownCameraId(String value);
    /**
     * Order of the ids is kept as a List, unlike the event-type filters, which are Sets and hold
     * no duplicates.
     */
    java.util.List<String> getLastOpenedCams();
    void setLastOpenedCams(java.util.List<String> value);
    String getEmail();
    void setEmail(String value);
    String getDeviceId();
    void setDeviceId(String value);
    long getPaywallShownDate();
    void setPaywallShownDate(long value);
    String getDeviceName();
    void setDeviceName(String value);
    boolean isTermsAgreementAccepted();
    void setTermsAgreementAccepted(boolean value);
    ScreenType getLastShownScreenType();
    void setLastShownScreenType(ScreenType value);
    String getAiAgentWebBuildFingerprint();
    void setAiAgentWebBuildFingerprint(String value);
    int getAiAgentUnreadCount();
    void setAiAgentUnreadCount(int value);
    /**
     * Held as a Set, so each event type appears at most once; the monitor and the event feed keep
     * separate filters.
     */
    java.util.Set<CameraEventType> getMonitorEventTypes();
    void setMonitorEventTypes(java.util.Set<CameraEventType> value);
    java.util.Set<CameraEventType> getEventFeedEventTypes();
    void setEventFeedEventTypes(java.util.Set<CameraEventType> value);
    boolean getMonitorShowRecordingsWithoutEvents();
    void setMonitorShowRecordingsWithoutEvents(boolean value);
    boolean getMonitorPlayerAudioOn();
    void setMonitorPlayerAudioOn(boolean value);
    DeviceType getDeviceType();
    void setDeviceType(DeviceType value);
    String getLastSelectedDashboardLocationId();
    void setLastSelectedDashboardLocationId(String value);
    String getLastSelectedDashboardRoomId();
    void setLastSelectedDashboardRoomId(String value);
    String getLastSelectedEventFeedLocationId();
    void setLastSelectedEventFeedLocationId(String value);
    String getLastPairingWifiSsid();
    void setLastPairingWifiSsid(String value);
    String getLastPairingWifiPassword();
    void setLastPairingWifiPassword(String value);
    /** Телеграм-баннер на ленте событий. */
    boolean getShowTelegramBannerOnEventFeed();
    void setShowTelegramBannerOnEventFeed(boolean value);
    /**
     * Kept in pixels as an int, not in dp.
     */
    int getAiAgentKeyboardInsetPx();
    void setAiAgentKeyboardInsetPx(int value);
    /**
     * Changed only by increaseFirebaseConnectionAttemptsCounter and
     * clearFirebaseConnectionAttemptsCounter.
     */
    int getFirebaseConnectionAttemptsCounter();
    boolean getVideoWallAlertShown();
    void setVideoWallAlertShown(boolean value);

    void increaseFirebaseConnectionAttemptsCounter();
    void clearFirebaseConnectionAttemptsCounter();
    void setFirstLaunchDate();
    void setCloseShownDate(long time);
    void setReviewIsFinished();
    /**
     * These three show-once flags have no getters. Onboarding state is read back through
     * needToShowOnboarding and needToShowAddCameraOnboarding, and nothing here reads the initial
     * paywall flag.
     */
    void setOnboardingIsShown();
    void setInitialPaywallIsShown();
    void setAddCameraOnboardingIsShown();
    void clear();
    /**
     * A separate call from clear(), so it can drop a narrower set of values.
     */
    void clearAccountRelatedData();
    boolean needToShowOnboarding();
    boolean needToShowAddCameraOnboarding();
    String getLocalCameraId();
    void setLocalCameraId(String value);
    /**
     * A count of days as an int, stored alongside the local camera id above.
     */
    int getLocalCameraArchiveLengthDays();
    void setLocalCameraArchiveLengthDays(int value);
}
