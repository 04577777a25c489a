/*
 * Looks up this app's own PackageInfo through the application context with no extra flags.
 */
package io.evsavan.cameraphone.data.providers

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.cameraphone.domain.providers.AppPackageInfoProvider
import javax.inject.Inject

class AppPackageInfoProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : AppPackageInfoProvider {
    override val packageInfo: PackageInfo?
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package gives null instead of an exception, so callers must handle null.
            null
        }
}
