/*
 * Persists app settings, account credentials and UI state in the private "Zalravio"
 * SharedPreferences file, pairing each getter and setter over one key from the companion object.
 * On their first read, the device ID, both tokens and the onboarding flag are also copied forward
 * from the older "ZalravioPrefs" file. Process-wide flags in the companion object record that each
 * check has run, so it happens at most once per process, however many instances exist. Most
 * setters write with commit = true, blocking until the value is on disk, while a few use the
 * asynchronous default. Getters fall back to fixed defaults when a key is absent, and enum values
 * are round-tripped as strings.
 */
package io.evsavan.zalravio.application.utils.sharedPref

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.model.DeviceType
import io.evsavan.zalravio.application.utils.sharedPref.model.ListType
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.main.domain.model.ScreenType
import java.util.Date
import javax.inject.Inject

class SharedPrefWrapper @Inject constructor(@ApplicationContext context: Context) : ISharedPrefWrapper {
    /**
     * Only the migration getters below read this file; they copy values out and remove the token
     * and device ID keys afterwards, and nothing is ever written into it.
     */
    private val oldVersionPrefs: SharedPreferences = context.getSharedPreferences("ZalravioPrefs", Context.MODE_PRIVATE)
    /**
     * Holds every current key; clear() and clearAccountRelatedData() act only on this file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("Zalravio", Context.MODE_PRIVATE)

    private var needToShowMigrationTutorial: Boolean = false

    override fun clear() {
        // Clears only the current file; the old "ZalravioPrefs" file is untouched. The static
        // migration flags are not reset either, so nothing gets migrated again within this
        // process.
        prefs.edit { clear() }
    }

    override fun getDeviceId(): String {
        // The first read moves a non-empty value from the old "ZalravioPrefs" file into the current
        // file and then removes it there, so later launches find nothing left to migrate. The
        // write to the new file is committed before the removal, so a crash in between leaves the
        // value in both files rather than in neither.
        if (oldDeviceIdIsChecked.not()) {
            // getString returns null when the old key is missing, so ?.let skips the copy and only
            // the checked flag gets set.
            oldVersionPrefs.getString(oldDeviceIdKey, null).also { logD(TAG, "oldDeviceId: $it") }?.let {
                // An empty stored string is neither copied nor removed, so it stays behind in the
                // old file.
                if (it.isNullOrEmpty().not()) {
                    prefs.edit(commit = true) { putString(deviceIdKey, it) }
                    oldVersionPrefs.edit(commit = true) { remove(oldDeviceIdKey) }
                    needToShowMigrationTutorial = true
                }
            }
            oldDeviceIdIsChecked = true
        }
        // Returns "" when no ID was ever stored or migrated.
        return prefs.getString(deviceIdKey, null).orEmpty()
    }

    override fun setDeviceId(value: String) {
        prefs.edit(commit = true) { putString(deviceIdKey, value) }
    }

    override fun getAccessToken(): String {
        if (oldAccessTokenIsChecked.not()) {
            // Null or empty values are logged as they are and any real token as "<hidden>"; the
            // rest is the same copy-then-remove sequence as the device ID migration.
            oldVersionPrefs.getString(oldAccessTokenKey, null).also { logD(TAG, "oldAccessToken: ${if (it.isNullOrEmpty()) it else "<hidden>"}") }?.let {
                if (it.isNullOrEmpty().not()) {
                    prefs.edit(commit = true) { putString(accessTokenKey, it) }
                    oldVersionPrefs.edit(commit = true) { remove(oldAccessTokenKey) }
                    needToShowMigrationTutorial = true
                }
            }
            oldAccessTokenIsChecked = true
        }
        return prefs.getString(accessTokenKey, null).orEmpty()
    }

    override fun setAccessToken(value: String) {
        prefs.edit(commit = true) { putString(accessTokenKey, value) }
    }

    override fun getRefreshToken(): String {
        if (oldRefreshTokenIsChecked.not()) {
            // Same pattern as the access token: copy a non-empty value, commit it, then remove it
            // from the old file.
            oldVersionPrefs.getString(oldRefreshTokenKey, null).also { logD(TAG, "oldRefreshToken: ${if (it.isNullOrEmpty()) it else "<hidden>"}") }?.let {
                if (it.isNullOrEmpty().not()) {
                    prefs.edit(commit = true) { putString(refreshTokenKey, it) }
                    oldVersionPrefs.edit(commit = true) { remove(oldRefreshTokenKey) }
                    needToShowMigrationTutorial = true
                }
            }
            oldRefreshTokenIsChecked = true
        }
        return prefs.getString(refreshTokenKey, null).orEmpty()
    }

    override fun setRefreshToken(value: String) {
        prefs.edit(commit = true) { putString(refreshTokenKey, value) }
    }

    /**
     * Reads the deprecated "monitor_refresh_token" key from the current file with no migration
     * step; no setter in this class writes that key, so the result is "" unless the key is already
     * present.
     */
    override fun getRefreshTokenFrom2_4_10(): String {
        return prefs.getString(monitorRefreshTokenKey, null).orEmpty()
    }

    override fun getEmail(): String {
        return prefs.getString(emailKey, null).orEmpty()
    }

    override fun setEmail(value: String) {
        prefs.edit(commit = true) { putString(emailKey, value) }
    }

    /**
     * The customer ID lives under the "sub_token" key.
     */
    override fun getCustomerId(): String {
        return prefs.getString(customerIdKey, null).orEmpty()
    }

    override fun setCustomerId(value: String) {
        prefs.edit(commit = true) { putString(customerIdKey, value) }
    }

    /**
     * 0 means no expiration date has been stored.
     */
    override fun getTokenExpirationDate(): Long {
        return prefs.getLong(tokenExpirationDateKey, 0L)
    }

    override fun setTokenExpirationDate(value: Long) {
        prefs.edit(commit = true) { putLong(tokenExpirationDateKey, value) }
    }

    override fun getLastPairingWifiSsid(): String {
        // Both pairing getters default to "", so an unset value and a stored empty one look the
        // same.
        return prefs.getString(pairingWifiSsidKey, "").orEmpty()
    }

    override fun setLastPairingWifiSsid(value: String) {
        prefs.edit(commit = true) { putString(pairingWifiSsidKey, value) }
    }

    override fun getLastPairingWifiPassword(): String {
        return prefs.getString(pairingWifiPasswordKey, "").orEmpty()
    }

    override fun setLastPairingWifiPassword(value: String) {
        prefs.edit(commit = true) { putString(pairingWifiPasswordKey, value) }
    }

    /**
     * Stored as one comma-joined string, so IDs must not contain commas. Example: ["a", "b"] is
     * saved as "a,b" and split back into two entries; an empty list is saved as "" and read as
     * emptyList() rather than [""].
     */
    override fun getLastOpenedCams(): List<String> {
        prefs.getString(lastOpenedCamsKey, "").let {
            return if (!it.isNullOrEmpty()) it.split(',') else emptyList()
        }
    }

    override fun setLastOpenedCams(value: List<String>) {
        prefs.edit(commit = true) { putString(lastOpenedCamsKey, value.joinToString(separator = ",")) }
    }

    /**
     * Written with toString() and parsed with valueOf, so the two must agree; a stored string that
     * is not a ListType constant name makes valueOf throw IllegalArgumentException. An absent key
     * yields ListType.List.
     */
    override fun getCameraListType(): ListType {
        return ListType.valueOf(prefs.getString(camsListTypeKey, ListType.List.toString()) ?: ListType.List.toString())
    }

    override fun setCameraListType(value: ListType) {
        prefs.edit(commit = true) { putString(camsListTypeKey, value.toString()) }
    }

    // A null selection is stored as the "NoLocation" marker
    override fun getLastSelectedDashboardLocationId(): String? {
        // When nothing was ever stored the result is "common", not null; only the explicit
        // "NoLocation" marker maps back to null.
        prefs.getString(lastSelectedDashboardLocationKey, "common").let {
            return if (it == "NoLocation") null else it
        }
    }

    override fun setLastSelectedDashboardLocationId(value: String?) {
        prefs.edit(commit = true) { putString(lastSelectedDashboardLocationKey, value ?: "NoLocation") }
    }

    /**
     * Same encoding as the dashboard location: "NoLocation" stands for null and "common" is
     * returned when unset.
     */
    override fun getLastSelectedDashboardRoomId(): String? {
        prefs.getString(lastSelectedDashboardRoomKey, "common").let {
            return if (it == "NoLocation") null else it
        }
    }

    override fun setLastSelectedDashboardRoomId(value: String?) {
        prefs.edit(commit = true) { putString(lastSelectedDashboardRoomKey, value ?: "NoLocation") }
    }

    /**
     * There is no null marker here; putString with null acts as remove on a SharedPreferences
     * editor, so after setting null the next read returns "common".
     */
    override fun getLastSelectedEventFeedLocationId(): String? {
        prefs.getString(lastSelectedEventFeedLocationKey, "common").let {
            return it
        }
    }

    override fun setLastSelectedEventFeedLocationId(value: String?) {
        prefs.edit(commit = true) { putString(lastSelectedEventFeedLocationKey, value) }
    }

    override fun getEventFeedEventTypes(): Set<CameraEventType> = getEventTypes(eventFeedEventTypesKey)

    override fun setEventFeedEventTypes(value: Set<CameraEventType>) {
        putEventTypes(eventFeedEventTypesKey, value)
    }

    override fun getMonitorEventTypes(): Set<CameraEventType> = getEventTypes(monitorEventTypesKey)

    override fun setMonitorEventTypes(value: Set<CameraEventType>) {
        putEventTypes(monitorEventTypesKey, value)
    }

    override fun getMonitorShowRecordingsWithoutEvents(): Boolean {
        return prefs.getBoolean(monitorShowRecordingsWithoutEventsKey, true)
    }

    override fun setMonitorShowRecordingsWithoutEvents(value: Boolean) {
        // Written with apply(), asynchronously, unlike the committed setters around it.
        prefs.edit { putBoolean(monitorShowRecordingsWithoutEventsKey, value) }
    }

    /**
     * A missing key means no selection was ever saved, so every known type is returned. A stored
     * set is filtered instead: names valueOfOrNull cannot parse and types outside knownEntries are
     * dropped, so an explicitly saved empty set stays empty rather than reverting to all types.
     */
    private fun getEventTypes(key: String): Set<CameraEventType> {
        val raw = prefs.getStringSet(key, null) ?: return CameraEventType.knownEntries
        return raw
            .mapNotNull { CameraEventType.valueOfOrNull(it) }
            .filter { it in CameraEventType.knownEntries }
            .toSet()
    }

    /**
     * Saves enum names, the form getEventTypes parses back; applied asynchronously.
     */
    private fun putEventTypes(key: String, eventTypes: Set<CameraEventType>) {
        prefs.edit { putStringSet(key, eventTypes.map { it.name }.toSet()) }
    }

    override fun getShowTelegramBannerOnEventFeed(): Boolean {
        return prefs.getBoolean(showTelegramBannerOnEventFeedKey, true)
    }

    override fun setShowTelegramBannerOnEventFeed(value: Boolean) {
        prefs.edit(commit = true) { putBoolean(showTelegramBannerOnEventFeedKey, value) }
    }

    /**
     * Same valueOf round trip as getCameraListType, defaulting to DeviceType.Unknown.
     */
    override fun getDeviceType(): DeviceType {
        return DeviceType.valueOf(prefs.getString(deviceTypeKey, DeviceType.Unknown.toString()) ?: DeviceType.Unknown.toString())
    }

    override fun setDeviceType(value: DeviceType) {
        prefs.edit(commit = true) { putString(deviceTypeKey, value.toString()) }
    }

    override fun getVideoWallAlertShown(): Boolean {
        return prefs.getBoolean(videoWallAlertShownKey, false)
    }

    override fun setVideoWallAlertShown(value: Boolean) {
        prefs.edit(commit = true) { putBoolean(videoWallAlertShownKey, value) }
    }

    override fun getMonitorPlayerAudioOn(): Boolean {
        return prefs.getBoolean(monitorPlayerAudioEnabledKey, true)
    }

    override fun setMonitorPlayerAudioOn(value: Boolean) {
        prefs.edit(commit = true) { putBoolean(monitorPlayerAudioEnabledKey, value) }
    }

    /**
     * 0 when never incremented or just cleared.
     */
    override fun getFirebaseConnectionAttemptsCounter(): Int = prefs.getInt(firebaseConnectionAttemptsCounterIdKey, 0)

    /**
     * Reads the current count and writes it plus one in a single committed edit. Example: a stored
     * 2 becomes 3; an absent key counts from 0, giving 1.
     */
    override fun increaseFirebaseConnectionAttemptsCounter() = prefs.edit(commit = true) { putInt(firebaseConnectionAttemptsCounterIdKey, getFirebaseConnectionAttemptsCounter().inc()) }

    override fun clearFirebaseConnectionAttemptsCounter() = prefs.edit(commit = true) { putInt(firebaseConnectionAttemptsCounterIdKey, 0) }

    /**
     * Returns null when never set, unlike most string getters here, which turn a missing value
     * into "" via orEmpty().
     */
    override fun getDeviceToken(): String? {
        return prefs.getString(deviceTokenKey, null)
    }

    override fun setDeviceToken(deviceToken: String) {
        prefs.edit(commit = true) { putString(deviceTokenKey, deviceToken) }
    }

    override fun getDeviceName(): String {
        return prefs.getString(deviceNameKey, null).orEmpty()
    }

    override fun setDeviceName(deviceName: String) {
        prefs.edit(commit = true) { putString(deviceNameKey, deviceName) }
    }

    override fun setOnboardingIsShown() =
        prefs.edit(commit = true) { putBoolean(tutorialIsShown, true) }

    override fun needToShowOnboarding(): Boolean {
        // Unlike the string migrations, the old flag is never removed from the old file; it is
        // only copied when true, and the checked flag limits this read to once per process.
        if (oldTutorialIsShownIsChecked.not()) {
            oldVersionPrefs.getBoolean(oldTutorialIsShownKey, false).also { logD(TAG, "oldTutorialIsShown: $it") }.let {
                if (it) {
                    prefs.edit(commit = true) { putBoolean(tutorialIsShown, true) }
                }
            }
            oldTutorialIsShownIsChecked = true
        }
        // Onboarding stays needed until tutorial_is_shown is true in the current file, whether set
        // by setOnboardingIsShown or by the migration above.
        return !prefs.getBoolean(tutorialIsShown, false)
    }

    override fun setAddCameraOnboardingIsShown() =
        prefs.edit(commit = true) { putBoolean(addCameraOnboardingIsShown, true) }

    override fun setInitialPaywallIsShown() =
        prefs.edit(commit = true) { putBoolean(initialPaywallIsShown, true) }

    override fun needToShowAddCameraOnboarding(): Boolean {
        return !prefs.getBoolean(addCameraOnboardingIsShown, false)
    }

    override fun getWebSocketUrl(): String {
        // Returns "" when unset. setWebSocketUrl and setHostUrl use commit = false, so a new value
        // is visible to reads at once while the disk write happens later.
        return prefs.getString(Companion.webSocketUrl, "").orEmpty()
    }

    override fun setWebSocketUrl(url: String) {
        prefs.edit(commit = false) { putString(Companion.webSocketUrl, url) }
    }

    override fun getHostUrl(): String {
        // Defaults to Server.PROD.host; the elvis covers getString's nullable return type.
        return prefs.getString(Companion.hostUrl, Server.PROD.host) ?: Server.PROD.host
    }

    override fun setHostUrl(url: String) {
        prefs.edit(commit = false) { putString(Companion.hostUrl, url) }
    }

    override fun setPaywallShownDate(time: Long) {
        prefs.edit(commit = true) { putLong(paywallShownDateKey, time) }
    }

    override fun getPaywallShownDate(): Long {
        return prefs.getLong(paywallShownDateKey, 0L)
    }

    /**
     * Null removes the key; otherwise the enum name is stored, the form getLastShownScreenType
     * parses.
     */
    override fun setLastShownScreenType(screenType: ScreenType?) {
        if (screenType == null) {
            prefs.edit { remove(lastScreenType) }
        } else {
            prefs.edit { putString(lastScreenType, screenType.name) }
        }
    }

    /**
     * A missing key becomes "", which valueOf rejects, so absence also lands in the catch: the
     * exception is sent to Crashlytics and ScreenType.UNKNOWN is returned.
     */
    override fun getLastShownScreenType(): ScreenType {
        val screenName = prefs.getString(lastScreenType, null).orEmpty()
        return try {
            ScreenType.valueOf(screenName)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ScreenType.UNKNOWN
        }
    }

    override fun setLastShownCameraId(cameraId: String?) {
        if (cameraId == null) {
            prefs.edit { remove(lastShowedCameraId) }
        } else {
            prefs.edit { putString(lastShowedCameraId, cameraId) }
        }
    }

    override fun getLocalCameraId(): String? = prefs.getString(localCameraIdKey, null)

    override fun setLocalCameraId(value: String?) {
        // A null value removes the key, so getLocalCameraId then returns null.
        prefs.edit { putString(localCameraIdKey, value) }
    }

    /**
     * 0 when no archive length has been stored.
     */
    override fun getLocalCameraArchiveLengthDays(): Int = prefs.getInt(localCameraArchiveLengthDaysKey, 0)

    override fun setLocalCameraArchiveLengthDays(value: Int) {
        prefs.edit { putInt(localCameraArchiveLengthDaysKey, value) }
    }

    /**
     * Null when never set, after setLastShownCameraId(null), or after clearAccountRelatedData().
     */
    override fun getLastShownCameraId(): String? {
        return prefs.getString(lastShowedCameraId, null)
    }

    /**
     * Writes only once: 0 marks "never set", so after the first call later calls return early and
     * keep the original timestamp in epoch milliseconds.
     */
    override fun setFirstLaunchDate() {
        if (getFirstLaunchDate() != 0L) {
            return
        }
        prefs.edit(commit = true) {
            putLong(firstLaunchDateKey, Date().time)
        }
    }

    override fun getFirstLaunchDate(): Long {
        return prefs.getLong(firstLaunchDateKey, 0L)
    }

    /**
     * Stores under the same key that getReviewCloseDate reads.
     */
    override fun setCloseShownDate(time: Long) {
        prefs.edit(commit = true) { putLong(reviewCloseDateKey, time) }
    }

    override fun getReviewCloseDate(): Long {
        return prefs.getLong(reviewCloseDateKey, 0L)
    }

    override fun setReviewIsFinished() {
        prefs.edit(commit = true) { putBoolean(reviewIsFinishedKey, true) }
    }

    override fun getReviewIsFinished(): Boolean {
        return prefs.getBoolean(reviewIsFinishedKey, false)

    }

    /**
     * Removes the login-bound values in one committed edit. Device ID, device token, customer ID,
     * host URL, and the onboarding, review and terms flags are kept.
     */
    override fun clearAccountRelatedData() {
        prefs.edit(commit = true) {
            remove(accessTokenKey)
            remove(refreshTokenKey)
            remove(tokenExpirationDateKey)
            remove(emailKey)
            remove(Companion.webSocketUrl)
            remove(lastScreenType)
            remove(lastShowedCameraId)
            remove(lastOpenedCamsKey)
        }
    }

    override fun setTermsAgreementAccepted(accepted: Boolean) {
        prefs.edit(commit = true) { putBoolean(termsAgreementAcceptedKey, accepted) }
    }

    /**
     * false until setTermsAgreementAccepted(true) is called.
     */
    override fun isTermsAgreementAccepted(): Boolean {
        return prefs.getBoolean(termsAgreementAcceptedKey, false)
    }

    override fun getAiAgentKeyboardInsetPx(): Int = prefs.getInt(aiAgentKeyboardInsetPxKey, 0)

    override fun setAiAgentKeyboardInsetPx(value: Int) {
        prefs.edit(commit = true) { putInt(aiAgentKeyboardInsetPxKey, value) }
    }

    override fun getAiAgentUnreadCount(): Int = prefs.getInt(aiAgentUnreadCountKey, 0)

    override fun setAiAgentUnreadCount(value: Int) {
        prefs.edit(commit = true) { putInt(aiAgentUnreadCountKey, value) }
    }

    override fun getAiAgentWebBuildFingerprint(): String? =
        prefs.getString(aiAgentWebBuildFingerprintKey, null)

    override fun setAiAgentWebBuildFingerprint(value: String?) {
        // Null removes the key, so getAiAgentWebBuildFingerprint returns null again.
        prefs.edit(commit = true) { putString(aiAgentWebBuildFingerprintKey, value) }
    }

    /**
     * The migration flags live here rather than on the instance, so they last for the whole
     * process and are shared by every instance.
     */
    private companion object {
        private const val TAG = "SharedPrefWrapper"

        // region Actual keys
        const val accessTokenKey = "access_token"
        const val localCameraIdKey = "local_camera_id"
        const val localCameraArchiveLengthDaysKey = "local_camera_archive_length_days"
        const val refreshTokenKey = "refresh_token"
        const val tokenExpirationDateKey = "token_expiration_date"
        const val deviceIdKey = "device_id"
        const val deviceTokenKey = "device_token"
        const val deviceNameKey = "device_name"
        const val emailKey = "email"
        const val customerIdKey = "sub_token"
        const val lastScreenType = "last_screen_type"
        const val lastShowedCameraId = "last_showed_camera_id"
        const val pairingWifiSsidKey = "pairingWifiSsidKey"
        const val pairingWifiPasswordKey = "pairingWifiPasswordKey"
        const val lastOpenedCamsKey = "lastOpenedCamsKey"
        const val camsListTypeKey = "camsListTypeKey"
        const val lastSelectedDashboardLocationKey = "lastSelectedLocationKey"
        const val lastSelectedDashboardRoomKey = "lastSelectedRoomKey"
        const val lastSelectedEventFeedLocationKey = "lastSelectedEventsLocationKey"
        const val eventFeedEventTypesKey = "eventFeedEventTypesKey"
        const val monitorEventTypesKey = "monitorEventTypesKey"
        const val monitorShowRecordingsWithoutEventsKey = "monitorShowRecordingsWithoutEventsKey"
        const val showTelegramBannerOnEventFeedKey = "tgBannerEventFeed"
        const val deviceTypeKey = "deviceType"
        const val videoWallAlertShownKey = "videoWallAlertShownKey"
        const val monitorPlayerAudioEnabledKey = "monitorPlayerAudioEnabledKey"
        const val firebaseConnectionAttemptsCounterIdKey = "firebase_connection_attempts_counter_key"
        const val tutorialIsShown = "tutorial_is_shown"
        const val addCameraOnboardingIsShown = "add_camera_onboarding_is_shown"
        const val initialPaywallIsShown = "initial_paywall_is_shown"
        const val webSocketUrl = "web_socket_url"
        const val hostUrl = "hosturl"
        const val paywallShownDateKey = "paywall_shown_date"
        const val firstLaunchDateKey = "first_launch_date"
        const val reviewCloseDateKey = "review_close_date"
        const val reviewIsFinishedKey = "review_is_finished"
        const val termsAgreementAcceptedKey = "termsAgreementAcceptedKey"
        const val aiAgentKeyboardInsetPxKey = "ai_agent_keyboard_inset_px"
        const val aiAgentUnreadCountKey = "ai_agent_unread_count"
        const val aiAgentWebBuildFingerprintKey = "ai_agent_web_build_fingerprint"

        // endregion


        // region Old keys, migrated from the "ZalravioPrefs" file

        private var oldDeviceIdIsChecked: Boolean = false
        private var oldTutorialIsShownIsChecked: Boolean = false
        private var oldAccessTokenIsChecked: Boolean = false
        private var oldRefreshTokenIsChecked: Boolean = false

        /**
         * Key names in the old "ZalravioPrefs" file, read only by the migration getters.
         */
        const val oldDeviceIdKey = "saved_device_id"
        const val oldTutorialIsShownKey = "event_intro_shown"
        const val oldAccessTokenKey = "accessToken"
        const val oldRefreshTokenKey = "refreshToken"
        // endregion

        // region Deprecated keys

        // region 2.4.10
        const val monitorRefreshTokenKey = "monitor_refresh_token"

        // endregion
        // endregion
    }

}
