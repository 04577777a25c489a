/*
 * Reads the package name and version from the platform package manager once, when the singleton is
 * built, and pairs them with fixed release values for build type and every debug or beta flag. The
 * derived fields are computed from those values in declaration order.
 */
package io.evsavan.zalravio.application.utils.buildConfig

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BuildConfigWrapperImpl @Inject constructor(
    @ApplicationContext
    private val context: Context
) : BuildConfigWrapper {
    override val applicationId = context.packageName ?: ""
    override val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    override val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    override val buildType = "release"
    override val isDebuggable = false
    override val isBeta = false
    override val isDebug = false
    override val isDebugOrBeta = isDebug || isBeta
    /**
     * Kotlin runs property initializers top to bottom, so this must stay below versionName and
     * versionCode, or it would read them before they are set. Example: "2.1 (34) release".
     */
    override val fullAppVersion = "$versionName ($versionCode) $buildType"
}
