/*
 * Checks runtime permissions through ContextCompat; the plural check is true exactly when the list
 * of missing permissions is empty.
 */
package io.evsavan.videos.presentation.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtil {

    /**
     * Only PERMISSION_GRANTED counts as held; every other result counts as missing.
     */
    fun hasSelfPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * An empty array has nothing missing, so the check returns true.
     */
    fun hasSelfPermissions(context: Context, permissions: Array<String>): Boolean =
        getMissedPermissions(context, permissions).isEmpty()

    /**
     * The permissions of the list not granted yet, in the list's order.
     */
    fun getMissedPermissions(context: Context, permissions: Array<String>): Array<String> =
        permissions.filterNot { hasSelfPermission(context, it) }.toTypedArray()
}
