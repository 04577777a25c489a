/*
 * Registers the presentation models for screens into the two Dagger multibinding maps that
 * Voyager's Hilt integration reads when a screen asks for its model. Entries marked with
 * ScreenModelFactoryKey put a factory into a map keyed by the factory class. The screen looks up
 * that factory and calls it with its own arguments. Entries marked with ScreenModelKey put the
 * model itself into a map keyed by the model class, and Dagger builds it with nothing passed by
 * the caller. Every function is an abstract @Binds, so Dagger generates all the wiring and none of
 * these bodies run.
 */
package io.evsavan.zalravio.cameraGroups.di

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import cafe.adriel.voyager.hilt.ScreenModelFactoryKey
import cafe.adriel.voyager.hilt.ScreenModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.PairingCameraNameViewModel
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.RoomCamerasAdditionViewModel
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel
import io.evsavan.zalravio.cameraadded.CameraAddedViewModel
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel.FCRegisteringViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel.IpAddressEntryViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel.IpPairingCameraPreviewScreenViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel.FCWiredCameraPairingViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.devicePairing.onvifcameras.list.AnyOnvifDevicesConnectionViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

/**
 * The function-count warning is suppressed because each map entry needs its own abstract function,
 * and this class holds eighteen of them.
 */
@Suppress("TooManyFunctions")
@Module
abstract class ScreenModelsModule {

    @Binds
    @ScreenModelFactoryKey(LocationSelectionViewModel.Factory::class)
    @IntoMap
    abstract fun bindLocationSelectionViewModelFactory(
        factory: LocationSelectionViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(RoomSelectionViewModel.Factory::class)
    @IntoMap
    abstract fun bindRoomSelectionViewModelFactory(
        factory: RoomSelectionViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(LocationDetailsViewModel.Factory::class)
    @IntoMap
    abstract fun bindLocationDetailsViewModelFactory(
        factory: LocationDetailsViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(RoomDetailsViewModel.Factory::class)
    @IntoMap
    abstract fun bindRoomDetailsViewModelFactory(
        factory: RoomDetailsViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(RoomCreationViewModel.Factory::class)
    @IntoMap
    abstract fun bindRoomCreationViewModelFactory(
        factory: RoomCreationViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(RoomCamerasAdditionViewModel.Factory::class)
    @IntoMap
    abstract fun bindRoomCamerasAdditionViewModelFactory(
        factory: RoomCamerasAdditionViewModel.Factory,
    ): ScreenModelFactory

    /**
     * The map key is PlayersViewModel.Factory. The function name plays no part in lookup, so only
     * the key and the parameter type decide which factory a screen receives.
     */
    @Binds
    @ScreenModelFactoryKey(PlayersViewModel.Factory::class)
    @IntoMap
    abstract fun bindPlayersContainerViewModelFactory(
        factory: PlayersViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(MonitorViewModel.Factory::class)
    @IntoMap
    abstract fun bindMonitorViewModelFactory(
        factory: MonitorViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(CameraAddedViewModel.Factory::class)
    @IntoMap
    abstract fun bindCameraAddedViewModelFactory(
        factory: CameraAddedViewModel.Factory
    ): ScreenModelFactory

    /**
     * This is a model-map entry. Dagger constructs the model through its own injected constructor,
     * and the screen passes nothing at creation. A model that needs per-screen values has to go
     * through the factory map instead.
     */
    @Binds
    @ScreenModelKey(FCWiredCameraPairingViewModel::class)
    @IntoMap
    abstract fun bindWiredCameraPairingViewModel(
        model: FCWiredCameraPairingViewModel
    ): ScreenModel

    @Binds
    @ScreenModelKey(FCWifiPairingViewModel::class)
    @IntoMap
    abstract fun bindWifiPairingViewModel(
        model: FCWifiPairingViewModel
    ): ScreenModel

    @Binds
    @ScreenModelKey(IpAddressEntryViewModel::class)
    @IntoMap
    abstract fun bindIpAddressEntryViewModel(
        model: IpAddressEntryViewModel
    ): ScreenModel

    @Binds
    @ScreenModelKey(IpPairingCameraPreviewScreenViewModel::class)
    @IntoMap
    abstract fun bindIpPairingCameraPreviewScreenViewModel(
        model: IpPairingCameraPreviewScreenViewModel
    ): ScreenModel

    @Binds
    @ScreenModelKey(AnyOnvifDevicesConnectionViewModel::class)
    @IntoMap
    abstract fun bindAnyOnvifDevicesConnectionViewModel(
        model: AnyOnvifDevicesConnectionViewModel
    ): ScreenModel

    @Binds
    @ScreenModelKey(OnvifDeviceConnectionViewModel::class)
    @IntoMap
    abstract fun bindOnvifDeviceConnectionViewModel(
        model: OnvifDeviceConnectionViewModel
    ): ScreenModel

    /**
     * Factory-map entries continue here after the direct models. The order of the functions has no
     * effect on the generated maps.
     */
    @Binds
    @ScreenModelFactoryKey(DefaultCameraListViewModel.Factory::class)
    @IntoMap
    abstract fun bindDefaultCameraListViewModelFactory(
        factory: DefaultCameraListViewModel.Factory
    ): ScreenModelFactory

    @Binds
    @ScreenModelFactoryKey(PairingCameraNameViewModel.Factory::class)
    @IntoMap
    abstract fun bindCameraNameViewModelFactory(
        factory: PairingCameraNameViewModel.Factory
    ): ScreenModelFactory

    /**
     * Dagger checks only that the parameter is a ScreenModelFactory, not that it matches the key
     * class. In every entry, the key and the parameter are kept to the same type by hand.
     */
    @Binds
    @ScreenModelFactoryKey(FCRegisteringViewModel.Factory::class)
    @IntoMap
    abstract fun bindFCRegisteringViewModelFactory(
        factory: FCRegisteringViewModel.Factory
    ): ScreenModelFactory
}
