/*
 * Contract for one camera. StateFlows publish its id, name, premium flag and lifecycle State, plus
 * optional settings and shared-link controllers that are null when absent. Rename, update, delete
 * and clear act on the camera, and the archive property is nullable, so callers must handle
 * cameras without one.
 */
package io.evsavan.zalravio.nagibstream.domain.models

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import io.evsavan.zalravio.nagibstream.domain.models.sharing.ICameraSharedLinkController

import kotlinx.coroutines.flow.StateFlow

interface ICamera {

    enum class State {
        NotCreated,
        Creating,
        Created,
        Deleting,
        Deleted,
        Stopped
    }

    val cameraIdStateFlow: StateFlow<String>

    val nameStateFlow: StateFlow<String>

    val hasPremiumStateFlow: StateFlow<Boolean>

    val cameraStateFlow: StateFlow<State>

    val settingsControllerStateFlow : StateFlow<CameraSettingsController?>

    val sharedLinkControllerStateFlow: StateFlow<ICameraSharedLinkController?>

    fun rename(newName: String)

    fun update(): Unit

    fun delete(withApi: Boolean)

    fun clear(): Unit

    val archive: IArchive?
}
