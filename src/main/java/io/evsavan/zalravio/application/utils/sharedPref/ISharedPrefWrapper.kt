package io.evsavan.zalravio.application.utils.sharedPref

import io.evsavan.zalravio.application.utils.sharedPref.model.DeviceType
import io.evsavan.zalravio.application.utils.sharedPref.model.ListType
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.main.domain.model.ScreenType

/**
 * Contract for persisted app settings and session values. Members declared val are changed only
 * through the set, increase and clear functions below, never assigned by callers.
 */
interface ISharedPrefWrapper {
    val firstLaunchDate: Long
    var cameraListType: ListType
    val reviewCloseDate: Long
    val reviewIsFinished: Boolean

    var hostUrl: String
    var refreshToken: String
    /**
     * Read-only, separate from refreshToken; nothing here writes it, so only an implementation can
     * supply its value.
     */
    val refreshTokenFrom2_4_10: String
    var deviceToken: String
    var accessToken: String
    var webSocketUrl: String
    var customerId: String
    var tokenExpirationDate: Long
    var lastShownCameraId: String
    /**
     * Order of the ids is kept as a List, unlike the event-type filters, which are Sets and hold
     * no duplicates.
     */
    var lastOpenedCams: List<String>
    var email: String
    var deviceId: String
    var paywallShownDate: Long
    var deviceName: String
    var isTermsAgreementAccepted: Boolean
    var lastShownScreenType: ScreenType
    var aiAgentWebBuildFingerprint: String
    var aiAgentUnreadCount: Int
    var monitorEventTypes: Set<CameraEventType>
    var eventFeedEventTypes: Set<CameraEventType>
    var monitorShowRecordingsWithoutEvents: Boolean
    var monitorPlayerAudioOn: Boolean
    var deviceType: DeviceType
    var lastSelectedDashboardLocationId: String
    var lastSelectedDashboardRoomId: String
    var lastSelectedEventFeedLocationId: String
    var lastPairingWifiSsid: String
    var lastPairingWifiPassword: String
    /** Телеграм-баннер на ленте событий. */
    var showTelegramBannerOnEventFeed: Boolean
    var aiAgentKeyboardInsetPx: Int
    /**
     * Changed only by increaseFirebaseConnectionAttemptsCounter and
     * clearFirebaseConnectionAttemptsCounter.
     */
    val firebaseConnectionAttemptsCounter: Int
    var videoWallAlertShown: Boolean

    fun increaseFirebaseConnectionAttemptsCounter()
    fun clearFirebaseConnectionAttemptsCounter()
    fun setFirstLaunchDate()
    fun setCloseShownDate(time: Long)
    fun setReviewIsFinished()
    fun setOnboardingIsShown()
    fun setAddCameraOnboardingIsShown()
    fun clear()
    /**
     * A separate call from clear(), so it can drop a narrower set of values.
     */
    fun clearAccountRelatedData()
    fun needToShowOnboarding(): Boolean
    fun needToShowAddCameraOnboarding(): Boolean
}
