/*
 * Picks a country code from the SIM first, then from the registered mobile network, and only then
 * from the default locale, taking the first non-empty answer.
 */
package io.evsavan.videos.presentation.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * ISO country code of the SIM, else of the mobile network, else of the device's locale.
     */
    public static String getDeviceCountryCode(Context context) {
        // getSystemService can return null, and then only the locale is used.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountry = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountry)) {
                // Uppercasing with Locale.US does not depend on the device language, so "de"
                // always becomes "DE".
                return simCountry.toUpperCase(Locale.US);
            }
            String networkCountry = telephonyManager.getNetworkCountryIso();
            if (!TextUtils.isEmpty(networkCountry)) {
                return networkCountry.toUpperCase(Locale.US);
            }
        }
        return Locale.getDefault().getCountry();
    }
}
