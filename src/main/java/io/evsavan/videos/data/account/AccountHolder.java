/*
 * Holds the account's tokens, username, sub, device ID and device registration token, caching each
 * in a field and mirroring it to Preferences under a fixed key. Setters write both; getters read
 * Preferences only while the field is null, so values survive restarts. setDeviceId also feeds a
 * relay and ZalravioAnalytics. AccountServiceImpl updates it after network calls.
 */
package io.evsavan.videos.data.account;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.evsavan.videos.BuildConfig;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken;
import io.evsavan.videos.presentation.utils.JWTUtils;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AccountHolder {

    private static final String SHARED_PREFS_REFRESH_TOKEN = "refreshToken";
    private static final String SHARED_PREFS_ACCESS_TOKEN = "accessToken";
    private static final String SHARED_PREFS_USERNAME = "saved_username";
    private static final String SHARED_PREFS_DEVICE_ID = "saved_device_id";
    private static final String SHARED_PREFS_SUB = "saved_sub";
    private static final String SHARED_PREFS_DEVICE_TOKEN = "saved_device_token";
    private static final String SHARED_PREFS_API_URL = "saved_api_url";

    // All-zero advertising ID is not accepted as a device ID
    private static final String WRONG_DEVICE_ID = "00000000-0000-0000-0000-000000000000";


    /**
     * Null means not loaded yet; a getter retries Preferences on every call while the stored value
     * is null too.
     */
    private String accessToken;
    private String refreshToken;
    private String deviceId;
    private String sub;
    private String username;
    private DeviceRegistrationToken deviceToken;

    /**
     * Replays the latest device ID to new subscribers; it emits only through setDeviceId, not when
     * getDeviceId loads from Preferences.
     */
    private final BehaviorRelay<String> deviceIdObservable = BehaviorRelay.create();

    private final Preferences sharedPreferenceModel;

    @Inject
    public AccountHolder(Preferences sharedPreferenceModel) {
        this.sharedPreferenceModel = sharedPreferenceModel;
    }

    /**
     * True when an access token exists in memory or Preferences; expiry is checked separately by
     * isTokenExpired.
     */
    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    public boolean isTokenExpired() {
        return JWTUtils.isExpired(getAccessToken());
    }

    /**
     * The analytics user ID is set only when sendIdAnalytics is true: confirmRegistration passes
     * true, guest registration passes false.
     */
    public void setTokenSet(TokenSet tokenSet, boolean sendIdAnalytics) {
        setAccessToken(tokenSet.getAccessToken());
        setRefreshToken(tokenSet.getRefreshToken());
        if (sendIdAnalytics){
            setUserIdToAnalytics(tokenSet.getAnalyticsId());
        }
        setSub(tokenSet.getSub());
    }

    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        sharedPreferenceModel.saveString(SHARED_PREFS_ACCESS_TOKEN, accessToken);
    }

    private void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        sharedPreferenceModel.saveString(SHARED_PREFS_REFRESH_TOKEN, refreshToken);
    }

    public void setUsername(String username) {
        this.username = username;
        sharedPreferenceModel.saveString(SHARED_PREFS_USERNAME, username);
    }

    /**
     * The field is set before the relay emits, so a subscriber calling getDeviceId sees the new
     * ID.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        deviceIdObservable.accept(deviceId);
        sharedPreferenceModel.saveString(SHARED_PREFS_DEVICE_ID, deviceId);

        ZalravioAnalytics.setDeviceId(deviceId);
    }

    public String getAccessToken() {
        // Null default: after logout saves null, this returns null and isLoggedIn becomes false.
        if (accessToken == null) {
            accessToken = sharedPreferenceModel.getString(SHARED_PREFS_ACCESS_TOKEN, null);
        }
        return accessToken;
    }

    public String getRefreshToken() {
        if (refreshToken == null) {
            refreshToken = sharedPreferenceModel.getString(SHARED_PREFS_REFRESH_TOKEN, null);
        }
        return refreshToken;
    }

    public String getUsername() {
        if (username == null) {
            username = sharedPreferenceModel.getString(SHARED_PREFS_USERNAME, null);
        }
        return username;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = sharedPreferenceModel.getString(SHARED_PREFS_DEVICE_ID, null);
        }
        return deviceId;
    }

    public void setSub(String sub){
        this.sub = sub;
        sharedPreferenceModel.saveString(SHARED_PREFS_SUB, sub);
    }

    public String getSub(){
        if (sub == null){
            sub = sharedPreferenceModel.getString(SHARED_PREFS_SUB, "");
        }
        return sub;
    }

    /**
     * Package-private, called from AccountServiceImpl.logout. Clears the access and refresh
     * tokens, the device token and the username, then resets the saved API URL; the device ID and
     * sub are kept.
     */
    void logout() {
        setAccessToken(null);
        setRefreshToken(null);
        setDeviceToken(null);
        setUsername(null);

        ZalravioAnalytics.getInstance().setUserId(null);

        setDefaultBaseUrl();
    }

    public String getAuthorization() {
        String token = getAccessToken();
        if (token == null) {
            return null;
        }
        return JWTUtils.getAuthorization(token);
    }

    /**
     * Never returns null: with nothing cached it wraps the stored token string, possibly null, in
     * a new DeviceRegistrationToken and caches that.
     */
    public DeviceRegistrationToken getDeviceToken() {
        if (deviceToken == null) {
            deviceToken = new DeviceRegistrationToken();
            deviceToken.setToken(sharedPreferenceModel.getString(SHARED_PREFS_DEVICE_TOKEN, null));
        }
        return deviceToken;
    }

    public void setDeviceToken(DeviceRegistrationToken deviceToken) {
        this.deviceToken = deviceToken;
        saveDeviceToken(deviceToken);
    }

    private void saveDeviceToken(DeviceRegistrationToken deviceToken) {
        String token = deviceToken == null ? null : deviceToken.getToken();
        sharedPreferenceModel.saveString(SHARED_PREFS_DEVICE_TOKEN, token);
    }

    /**
     * Static, so it works without a holder. A saved device ID wins; otherwise the Play services
     * advertising ID is used unless it equals WRONG_DEVICE_ID. A missing or rejected ID or a Play
     * services or IO failure yields a random UUID. Nothing is saved here, and getAdvertisingIdInfo
     * blocks, so call this off the main thread.
     */
    public static String fetchAdsId(Context context, Preferences sharedPreferenceModel){

        String adsId = sharedPreferenceModel.getString(SHARED_PREFS_DEVICE_ID, "");
        if (!adsId.isEmpty()){
            return adsId;
        }

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null){
                adsId = adInfo.getId();
                if (!WRONG_DEVICE_ID.equals(adsId)) {
                    return adsId;
                }
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Reported to Crashlytics and printed, then falls through to the UUID.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return UUID.randomUUID().toString();
    }

    public void setUserIdToAnalytics(String id) {
        ZalravioAnalytics.getInstance().setUserId(id);
    }

    /**
     * logout calls this so the saved API URL goes back to the build default.
     */
    public void setDefaultBaseUrl() {
        sharedPreferenceModel.saveString(SHARED_PREFS_API_URL, BuildConfig.DEFAULT_BASE_URL);
    }

    public Observable<String> getDeviceIdObservable(){
        // hide stops callers from casting back to the relay and emitting IDs themselves.
        return deviceIdObservable.hide();
    }
}
