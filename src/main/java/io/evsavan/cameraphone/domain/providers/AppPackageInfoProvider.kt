/*
 * Exposes the app's package info, which may be null.
 */
package io.evsavan.cameraphone.domain.providers

import android.content.pm.PackageInfo

interface AppPackageInfoProvider {
    val packageInfo: PackageInfo?
}
