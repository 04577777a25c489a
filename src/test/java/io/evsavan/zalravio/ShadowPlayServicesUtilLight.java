// Host (device part): Google Play services on the Robolectric device. The device has them when the package
// com.google.android.gms is installed at the version the library asks for; its signature is not checked, as
// nothing on this machine is signed by Google. AppHost installs the package only in the runs that need it.
package io.evsavan.zalravio;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric swaps this static method in for the one on the annotated class, so library code
 * asking whether Play services are available gets its answer from the device's package manager.
 */
@Implements(GooglePlayServicesUtilLight.class)
public class ShadowPlayServicesUtilLight {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            // The installed version is checked against the caller's minimum; for example,
            // installed 2000 with a minimum of 1500 gives SUCCESS, while a minimum of 2500 gives
            // SERVICE_VERSION_UPDATE_REQUIRED.
            int version = context.getPackageManager().getPackageInfo(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE, 0).versionCode;
            return version >= minApkVersion ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not installed, the result is SERVICE_MISSING.
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
