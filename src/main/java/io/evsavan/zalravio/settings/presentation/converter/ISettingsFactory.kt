/*
 * Defines the contract for building the row models of each settings screen as plain lists of
 * SettingItemModel. Most methods derive their rows from a CameraRepository, and SettingsModule
 * binds SettingsFactory as the implementation.
 */
package io.evsavan.zalravio.settings.presentation.converter

import android.content.Context
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

interface ISettingsFactory {

    fun getMainSettingsScreen(context: Context): List<SettingItemModel>

    fun getAccountSettingsList(): List<SettingItemModel>

    fun getPairedMonitorsList(cameraRepository: CameraRepository): List<SettingItemModel>

    fun getCameraSettings(cameraRepository: CameraRepository): List<SettingItemModel>

    fun getNotificationsSettings(cameraRepository: CameraRepository): List<SettingItemModel>

    /**
     * The timeline flag is passed in by the caller, so the resulting options can differ depending
     * on whether a timeline is active.
     */
    fun getCameraSettingsMoreOptions(cameraRepository: CameraRepository, isTimelineActive: Boolean): List<SettingItemModel>

    fun getRenameCameraOptions(cameraRepository: CameraRepository): List<SettingItemModel>

    /**
     * Shared links have two builders: this one takes a flag for full-control support, while
     * getSharedLinkSettingsViewOnly takes only the link.
     */
    fun getSharedLinkSettings(
        link: CameraSharedLink,
        isFullControlSupported: Boolean
    ): List<SettingItemModel>

    fun getSharedLinkSettingsViewOnly(
        link: CameraSharedLink,
    ): List<SettingItemModel>
}
