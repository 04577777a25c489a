/*
 * ViewModel that is injected with the shared-link pairing use case and the remote cameras
 * controller and exposes both as public properties. It defines no logic of its own.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox

import androidx.lifecycle.ViewModel

import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.PairDeviceWithSharedLinkUseCase
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController

import javax.inject.Inject

class TempVM @Inject constructor(
    val pairDeviceWithSharedLinkUseCase: PairDeviceWithSharedLinkUseCase,
    val remoteCamsController: RemoteCamerasController,
) : ViewModel() {




}
