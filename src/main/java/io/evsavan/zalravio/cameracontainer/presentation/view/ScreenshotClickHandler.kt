/*
 * Packages the screenshot action and its dependencies into a no-argument click callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

/**
 * The launcher takes a permission string and yields a Boolean result.
 */
private fun screenshotClickHandler(
    context: Context,
    playersViewModel: PlayersViewModel,
    storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) = { contentOnScreenshotClick(context, playersViewModel, storagePermissionLauncher) }
