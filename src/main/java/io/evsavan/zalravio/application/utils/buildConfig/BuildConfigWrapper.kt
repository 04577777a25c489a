/*
 * Exposes the app's package name, version and build-kind flags behind one interface that callers
 * depend on.
 */
package io.evsavan.zalravio.application.utils.buildConfig

interface BuildConfigWrapper {
    val applicationId: String
    val buildType: String
    val fullAppVersion: String
    val versionCode: Int
    val versionName: String
    val isBeta: Boolean
    val isDebug: Boolean
    val isDebugOrBeta: Boolean
    val isDebuggable: Boolean
}
