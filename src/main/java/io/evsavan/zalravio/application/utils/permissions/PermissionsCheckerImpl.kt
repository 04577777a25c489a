/*
 * Answers permission questions against the application context by combining ContextCompat
 * permission checks, PowerManager and LocationManager state, and API-level branches. The
 * camera-phone permission set adds two storage permissions before API 30, and hasStoragePermission
 * uses the same cut-off, so both agree on a given device. Nothing is cached: every call re-reads
 * current system state, and createPermissionsHolder bundles several checks into one snapshot.
 */
package io.evsavan.zalravio.application.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PermissionsCheckerImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
) : PermissionsChecker {

    companion object {
        /**
         * Used below API 30, where storage still needs the legacy read and write runtime
         * permissions alongside camera and microphone.
         */
        private val ALL_REQUIRED_PERMISSIONS_PRE_API_30 = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        private val ALL_REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * R is API 30; on API 29 this yields four permissions, on API 30 or later two.
     */
    override fun getCameraphonePermissionsList(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ALL_REQUIRED_PERMISSIONS
        } else {
            ALL_REQUIRED_PERMISSIONS_PRE_API_30
        }
    }

    override fun hasCameraPermissions(): Boolean {
        // Stops at the first permission not granted; on API 29 with camera and audio granted but
        // write storage denied, the result is false.
        for (permission in getCameraphonePermissionsList()) {
            if (!hasPermission(permission)) {
                return false
            }
        }

        return true
    }

    override fun isInWhiteList(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Opens the system prompt to exempt this package from battery optimisations; no result comes
     * back, so callers re-check afterwards with isInWhiteList or hasBatteryIgnorePermission.
     */
    override fun showWhiteListPermission() {
        val intent = Intent(
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            Uri.parse("package:" + context.packageName)
        )
        // Required because the activity is started from the application context, which is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun shouldShowCameraPermission(): Boolean {
        for (permission in getCameraphonePermissionsList()) {
            if (shouldShowPermission(permission)) {
                return true
            }
        }

        return false
    }

    override fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasBatteryIgnorePermission(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * A rationale can only be queried on an Activity; any other context makes this return false.
     */
    private fun shouldShowPermission(permission: String): Boolean {
        return if (context is Activity) {
            context.shouldShowRequestPermissionRationale(permission)
        } else false
    }

    override fun hasOverlayPermission(): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * Only builds the intent for this package's overlay settings screen; the caller must launch
     * it.
     */
    override fun getOverlayPermissionIntent(): Intent {
        val packageName = context.packageName
        return Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
    }

    /**
     * Arguments follow the constructor order: video from CAMERA, micro from RECORD_AUDIO, then
     * storage, battery exemption and the rationale flag.
     */
    override fun createPermissionsHolder(): PermissionsHolder {
        return PermissionsHolder(
            hasPermission(Manifest.permission.CAMERA),
            hasPermission(Manifest.permission.RECORD_AUDIO),
            hasStoragePermission(),
            hasBatteryIgnorePermission(),
            shouldShowCameraPermission()
        )
    }

    override fun hasStoragePermission(): Boolean {
        // From API 30 storage counts as granted without any check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true
        } else {
            hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * The device location service is checked first; the permissions needed then depend on the API
     * level, and on API 28 either location permission must be held together with
     * CHANGE_WIFI_STATE.
     */
    override fun wifiScanAllowed(): Boolean {
        if (!isLocationEnabled(context)) {
            return false
        }
        // On API 26 and 27 any one of coarse location, fine location or CHANGE_WIFI_STATE is enough.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    hasPermission(Manifest.permission.CHANGE_WIFI_STATE)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) &&
                    hasPermission(Manifest.permission.CHANGE_WIFI_STATE)
        } else {
            // On all other versions, fine location and CHANGE_WIFI_STATE are
            // both required.
            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    hasPermission(Manifest.permission.CHANGE_WIFI_STATE)
        }
    }

    /**
     * Reflects the device-wide location toggle, not whether this app holds a location permission.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    override fun getRequiredLocationPermission(): String {
        // API 28 and below give coarse location; API 29 and above give fine location.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            Manifest.permission.ACCESS_COARSE_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
    }
}
