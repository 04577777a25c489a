/*
 * Answers permission and system-setting questions for the app: which runtime permissions the
 * current Android version needs, whether camera, microphone, storage, overlay,
 * battery-optimization and Wi-Fi scan conditions hold, and how to open the matching settings
 * screens. Every check reads live state from the passed Context and the build's SDK level, so
 * nothing is cached and results can change between calls. createPermissionsHolder gathers several
 * of these checks into one snapshot.
 */
package io.evsavan.zalravio.application.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.net.toUri

import io.evsavan.common.log.logI
import io.evsavan.zalravio.camera.presentation.viewmodel.PermissionsHolder

object PermissionsCheckerUtils {

    /**
     * Used as the full list on API 30 and above, where the storage permissions are not requested.
     */
    private val ALL_REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    private val ALL_REQUIRED_PERMISSIONS_PRE_API_30 = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    /**
     * On API 30 this returns two entries; on API 29 and below it returns four, adding the two
     * external storage permissions.
     */
    fun getPermissionsList(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ALL_REQUIRED_PERMISSIONS
        } else {
            ALL_REQUIRED_PERMISSIONS_PRE_API_30
        }
    }

    /**
     * True only when every entry of getPermissionsList is granted, so on pre-30 devices a missing
     * storage permission makes this false even with camera and audio granted.
     */
    fun hasCameraPermissions(context: Context): Boolean {
        return getPermissionsList().all {
            hasPermission(context, it)
        }
    }

    /**
     * Same check as hasBatteryIgnorePermission, but it also logs the result.
     */
    fun isInWhiteList(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName).also {
            logI(tag = "DashboardFragment", message = "White list: $it")
        }
    }

    /**
     * Opens the system screen that asks to exempt this package from battery optimizations; the
     * result is always true whatever the user chooses.
     */
    fun tryToShowWhiteListPermission(context: Context): Boolean {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.data = Uri.parse("package:${context.packageName}")
        context.startActivity(intent)
        return true
    }

    /**
     * True if the rationale should be shown for at least one permission in the list.
     */
    private fun shouldShowCameraPermission(ctx: Context): Boolean {
        return getPermissionsList().any {
            shouldShowPermission(ctx, it)
        }
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
    }

    fun hasBatteryIgnorePermission(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * A non-Activity context, such as the application context, always gives false, because the
     * rationale query needs an Activity.
     */
    private fun shouldShowPermission(ctx: Context, permission: String): Boolean {
        return ctx is Activity &&
                ActivityCompat.shouldShowRequestPermissionRationale(ctx, permission)
    }

    fun hasOverlayPermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    fun getOverlayPermissionIntent(context: Context): Intent {
        val packageName = context.packageName
        return Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            "package:$packageName".toUri(),
        )
    }

    /**
     * Launching through the caller's launcher sends the return from the settings screen to that
     * launcher's callback, where hasOverlayPermission can be checked again.
     */
    fun tryToShowOverlayPermissionScreen(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(getOverlayPermissionIntent(context))
    }

    /**
     * Each field is computed at call time; canAskCameraPermission also covers the storage
     * permissions on API 29 and below, because it uses the full list.
     */
    fun createPermissionsHolder(ctx: Context): PermissionsHolder {
        return PermissionsHolder(
            hasVideoPermission = hasPermission(ctx, Manifest.permission.CAMERA),
            hasMicroPermission = hasPermission(ctx, Manifest.permission.RECORD_AUDIO),
            hasStoragePermission = hasStoragePermission(ctx),
            hasBatteryOptimizationIgnorePermission = hasBatteryIgnorePermission(ctx),
            canAskCameraPermission = shouldShowCameraPermission(ctx)
        )
    }

    /**
     * On API 30 and above, storage is reported as granted without any check.
     */
    fun hasStoragePermission(ctx: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true
        } else {
            hasPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    hasPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Below API 26 no checks are made. On newer versions, disabled location services fail the
     * check before any permission is looked at. Example: an API 28 device with coarse location and
     * CHANGE_WIFI_STATE granted passes, while the same grants on API 29 fail because fine location
     * is required there.
     */
    fun wifiScanAllowed(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true

        if (!isLocationEnabled(context)) return false

        return when (Build.VERSION.SDK_INT) {
            // API 26 and 27: any one of the three permissions is enough.
            Build.VERSION_CODES.O, Build.VERSION_CODES.O_MR1 -> {
                hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE)
            }
            Build.VERSION_CODES.P -> {
                (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))
                        && hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE)
            }
            else -> {
                // API 29 and above: fine location is required, coarse alone fails.
                hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE)
            }
        }
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    /**
     * Matches the location rule in wifiScanAllowed: coarse location up to API 28, fine location
     * from API 29.
     */
    fun getRequiredLocationPermission(): String {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            Manifest.permission.ACCESS_COARSE_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
    }
}
