package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel

/** Removing the device with this id from the account failed. */
class CameraphoneDeleteDeviceException(val deviceId: String) : Exception("Device $deviceId was not deleted")
