/*
 * Activity result callback base carrying an all-granted action that does nothing by default.
 */
package io.evsavan.videos.presentation.features.cameraphone.common

import androidx.activity.result.ActivityResultCallback

abstract class PermissionsResultCallback<O> : ActivityResultCallback<O> {

    var onAllGrantedCallback: () -> Unit = {}
}
