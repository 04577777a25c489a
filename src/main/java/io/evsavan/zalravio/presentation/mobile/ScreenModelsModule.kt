/*
 * Registers screen models and screen-model factories with Dagger so that Voyager's Hilt
 * integration can look them up by class. Each abstract method is a @Binds declaration marked
 * @IntoMap. Dagger never calls it; at compile time it adds one entry to a multibound map, keyed by
 * the class named in the key annotation. Plain models go into the ScreenModel map. Nested Factory
 * types go into the ScreenModelFactory map, and a screen reads that map to get a factory, which it
 * then asks for its model. The module holds no state, and the order of its methods has no effect.
 */
package io.evsavan.zalravio.presentation.mobile

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import cafe.adriel.voyager.hilt.ScreenModelFactoryKey
import cafe.adriel.voyager.hilt.ScreenModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.evsavan.zalravio.presentation.kmm.ui.preferences.SettingsViewModel
import io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings.KmmAccountSettingsViewModel
import io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel.AboutCameraViewModel
import io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel.CameraUpdateStatusViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.AccessManagementViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.CameraSelectionForInvitationViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.CameraUserAccessDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationCamerasListViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkCreationViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.UserAccessDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.UsersAndPermissionsViewModel
import io.evsavan.zalravio.presentation.mobile.accountSettings.AccountSettingsViewModel
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultViewModel
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.customSchedule.CustomScheduleViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.SdCardIsNotFormattedViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents.EventNotificationsSettingsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.PeopleCountingTelegramChatsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.TimezoneViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel.CameraAdditionBySerialViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel.CameraRegistrationBySerialViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel.CameraphoneRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel.IpAddressCameraRegistrationIpEntryViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel.IpAddressCameraRegistrationPreviewViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel.IpAddressCameraRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.AnyOnvifDevicesConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.CloudArchiveViewModel
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.AlertNotificationsSettingsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.CameraRenamingViewModel
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.MonitorSettingsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneMigrationViewModel
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneViewModel
import io.evsavan.zalravio.presentation.mobile.changeEmail.enterotp.ChangeEmailOtpEntryViewModel
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.eventFeed.EventFeedViewModel
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.PairingCameraNameViewModel
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.RoomCamerasAdditionViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationRenamingViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomCreationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomRenamingViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PtzControllerViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods.EditPaymentMethodsViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup.TopUpViewModel
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.PaywallViewModel
import io.evsavan.zalravio.presentation.mobile.retry.RetryViewModel
import io.evsavan.zalravio.presentation.mobile.start.viewModel.UpdateAppViewModel
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel

@Module
abstract class ScreenModelsModule {
    /**
     * The key class must be the parameter type, because lookup goes by the key: an entry keyed
     * with another class would be found under that class and not under the model's own. Dagger
     * must also be able to build KmmAccountSettingsViewModel from some other binding, such as an
     * injectable constructor, or the graph does not compile.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(KmmAccountSettingsViewModel::class)
    abstract fun bindKmmAccountSettingsViewModel(model: KmmAccountSettingsViewModel): ScreenModel

    /**
     * The class is imported from the kmm preferences package but goes into the same map as the
     * mobile models, so screens resolve it the same way.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(model: SettingsViewModel): ScreenModel

    @Binds
    @IntoMap
    @ScreenModelKey(FCWiredRegistrationViewModel::class)
    abstract fun bindWiredCameraRegistrationViewModel(model: FCWiredRegistrationViewModel): ScreenModel

    /**
     * This is a direct entry, so every constructor input of CameraphoneRegistrationViewModel must
     * come from the Dagger graph, since no factory is involved. CameraphoneConnectionViewModel,
     * further down, is reached through its Factory instead.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(CameraphoneRegistrationViewModel::class)
    abstract fun bindCameraphoneRegistrationViewModel(model: CameraphoneRegistrationViewModel): ScreenModel

    /**
     * Each value in the map is a Provider, so Dagger builds RetryViewModel only when a screen asks
     * for it, not when the component is created.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(RetryViewModel::class)
    abstract fun bindRetryViewModel(model: RetryViewModel): ScreenModel

    /**
     * The internal modifier limits who can see this declaration from Kotlin code, but it has no
     * effect on the map entry itself. The model is reachable by anything that reads the map.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(IpAddressCameraRegistrationIpEntryViewModel::class)
    internal abstract fun bindIpAddressEntryViewModel(model: IpAddressCameraRegistrationIpEntryViewModel): ScreenModel

    /**
     * The IP entry model above, this preview model and the IpAddressCameraRegistrationViewModel
     * factory below are three distinct classes. They therefore occupy three separate entries, even
     * though they share a package.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(IpAddressCameraRegistrationPreviewViewModel::class)
    abstract fun bindIpRegistrationCameraPreviewScreenViewModel(model: IpAddressCameraRegistrationPreviewViewModel): ScreenModel

    @Binds
    @IntoMap
    @ScreenModelKey(OnvifDeviceConnectionViewModel::class)
    abstract fun bindOnvifDeviceConnectionViewModel(model: OnvifDeviceConnectionViewModel): ScreenModel

    /**
     * OnvifDeviceConnectionViewModel and AnyOnvifDevicesConnectionViewModel are separate entries
     * because map keys are compared by class, not by how alike the names are.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(AnyOnvifDevicesConnectionViewModel::class)
    abstract fun bindAnyOnvifDevicesConnectionViewModel(model: AnyOnvifDevicesConnectionViewModel): ScreenModel

    /**
     * Like the wired entry, the method name leaves out the FC prefix of the class; only the key
     * decides the entry.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(FCWifiRegistrationViewModel::class)
    abstract fun bindWifiRegistrationViewModel(model: FCWifiRegistrationViewModel): ScreenModel

    @Binds
    @IntoMap
    @ScreenModelKey(UpdateAppViewModel::class)
    abstract fun bindUpdateAppViewModel(model: UpdateAppViewModel): ScreenModel

    /**
     * The three payment models starting here are direct entries. TopUpViewModel, from the same
     * group of packages, is reached only through its Factory near the end. A screen must request
     * each one through the matching map, or the lookup fails.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(PaymentsAndBillingViewModel::class)
    abstract fun bindPaymentsAndBillingViewModel(model: PaymentsAndBillingViewModel): ScreenModel

    @Binds
    @IntoMap
    @ScreenModelKey(PaymentViewModel::class)
    abstract fun bindPaymentViewModel(model: PaymentViewModel): ScreenModel

    @Binds
    @IntoMap
    @ScreenModelKey(EditPaymentMethodsViewModel::class)
    abstract fun bindEditPaymentMethodsViewModel(model: EditPaymentMethodsViewModel): ScreenModel

    /**
     * This is a direct entry for the serial addition model. The related
     * CameraRegistrationBySerialViewModel is registered through its Factory further down, so the
     * two are obtained by different calls.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(CameraAdditionBySerialViewModel::class)
    abstract fun bindCameraAdditionBySerialViewModel(model: CameraAdditionBySerialViewModel): ScreenModel

    /**
     * This class is distinct from KmmAccountSettingsViewModel at the top. Separate classes mean
     * separate keys, and each screen gets only the one it asks for by class.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(AccountSettingsViewModel::class)
    abstract fun bindAccountSettingsViewModel(model: AccountSettingsViewModel): ScreenModel

    /**
     * The parameter is named viewModel here instead of model; parameter names have no effect on
     * the binding.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(CameraSelectionForInvitationViewModel::class)
    abstract fun bindCameraSelectionForInvitationViewModel(viewModel: CameraSelectionForInvitationViewModel): ScreenModel

    /**
     * This is the last entry of the ScreenModel map; every method below contributes to the
     * ScreenModelFactory map instead.
     */
    @Binds
    @IntoMap
    @ScreenModelKey(UsersAndPermissionsViewModel::class)
    abstract fun bindUsersAndPermissionsViewModel(viewModel: UsersAndPermissionsViewModel): ScreenModel

    /**
     * This is the first factory entry. DashboardViewModel.Factory must itself be a
     * ScreenModelFactory and be constructible by Dagger. A screen takes this factory from the map
     * and calls it to create the model, which lets the screen pass in values known only at that
     * point.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(DashboardViewModel.Factory::class)
    internal abstract fun bindDashboardViewModelFactory(factory: DashboardViewModel.Factory): ScreenModelFactory

    /**
     * The lookup class is the nested Factory type, not ChangeEmailOtpEntryViewModel itself.
     * Registering the outer class here would therefore not satisfy a factory lookup.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(ChangeEmailOtpEntryViewModel.Factory::class)
    abstract fun bindChangeEmailOtpEntryViewModelFactory(factory: ChangeEmailOtpEntryViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(InviteAcceptanceViewModel.Factory::class)
    abstract fun bindInviteAcceptanceViewModelFactory(factory: InviteAcceptanceViewModel.Factory): ScreenModelFactory

    /**
     * The method name drops the Factory suffix, but the binding is still to the factory type. The
     * return type ScreenModelFactory is what places it in the factory map.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraUserAccessDetailsViewModel.Factory::class)
    abstract fun bindCameraUserAccessDetailsViewModel(factory: CameraUserAccessDetailsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(UserAccessDetailsViewModel.Factory::class)
    abstract fun bindUserAccessDetailsViewModel(factory: UserAccessDetailsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(InvitationLinkCreationViewModel.Factory::class)
    abstract fun bindInvitationLinkCreationViewModel(factory: InvitationLinkCreationViewModel.Factory): ScreenModelFactory

    /**
     * The key and parameter are InvitationCamerasListViewModel.Factory although the method name
     * says selection. A screen must request this exact Factory class.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(InvitationCamerasListViewModel.Factory::class)
    abstract fun bindInvitationCamerasSelectionViewModel(factory: InvitationCamerasListViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(InvitationLinkDetailsViewModel.Factory::class)
    abstract fun bindInvitationLinkDetailsViewModel(factory: InvitationLinkDetailsViewModel.Factory): ScreenModelFactory

    /**
     * CameraUpdateStatusViewModel and AboutCameraViewModel below come from one package and both
     * use factories. Each needs its own Factory class as key, because two models cannot share one
     * key in the map.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraUpdateStatusViewModel.Factory::class)
    abstract fun bindCameraUpdateStatusViewModel(factory: CameraUpdateStatusViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(AboutCameraViewModel.Factory::class)
    abstract fun bindAboutCameraViewModelFactory(factory: AboutCameraViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(InvoiceFormViewModel.Factory::class)
    abstract fun bindInvoiceFormViewModelFactory(factory: InvoiceFormViewModel.Factory): ScreenModelFactory

    /**
     * The billing models from InvoiceFormViewModel down to PaywallViewModel all use the factory
     * map, unlike PaymentsAndBillingViewModel above, which Dagger builds directly.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(PaymentResultViewModel.Factory::class)
    abstract fun bindPaymentResultViewModelFactory(factory: PaymentResultViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(SubscriptionPlanViewModel.Factory::class)
    abstract fun bindSubscriptionPlanViewModelFactory(factory: SubscriptionPlanViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(PaywallViewModel.Factory::class)
    abstract fun bindPaywallViewModelFactory(factory: PaywallViewModel.Factory): ScreenModelFactory

    /**
     * The key is CameraphoneConnectionViewModel.Factory, although the method name mentions
     * registration. CameraphoneRegistrationViewModel itself is the direct entry near the top, so
     * these are two different classes reached through two different maps.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraphoneConnectionViewModel.Factory::class)
    abstract fun bindCameraphoneRegistrationViewModelFactory(factory: CameraphoneConnectionViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraphoneMigrationViewModel.Factory::class)
    abstract fun bindCameraphoneMigrationViewModel(factory: CameraphoneMigrationViewModel.Factory): ScreenModelFactory

    /**
     * CloudArchiveViewModel is imported from the cameraSettings.view package rather than a
     * viewModel package. The package has no bearing on the entry, which is keyed by the Factory
     * class itself.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CloudArchiveViewModel.Factory::class)
    abstract fun bindCloudArchiveViewModel(factory: CloudArchiveViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraRenamingViewModel.Factory::class)
    abstract fun bindCameraRenamingViewModelFactory(factory: CameraRenamingViewModel.Factory): ScreenModelFactory

    /**
     * The method name says motion alerts, but the key is
     * AlertNotificationsSettingsViewModel.Factory. When tracing where this factory is used, search
     * by the key class.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(AlertNotificationsSettingsViewModel.Factory::class)
    abstract fun bindMotionAlertsSettingsViewModelFactory(factory: AlertNotificationsSettingsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(EventNotificationsSettingsViewModel.Factory::class)
    abstract fun bindEventNotificationsSettingsViewModel(factory: EventNotificationsSettingsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(TimezoneViewModel.Factory::class)
    abstract fun bindTimezoneViewModel(factory: TimezoneViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraphoneViewModel.Factory::class)
    abstract fun bindCameraphoneViewModel(factory: CameraphoneViewModel.Factory): ScreenModelFactory

    /**
     * The method name leaves out ViewModel; the entry is still keyed by
     * BillingWebViewViewModel.Factory.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(BillingWebViewViewModel.Factory::class)
    abstract fun bindBillingWebViewFactory(factory: BillingWebViewViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(SdCardIsNotFormattedViewModel.Factory::class)
    abstract fun bindSdCardIsNotFormattedViewModelFactory(factory: SdCardIsNotFormattedViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(RoomSelectionViewModel.Factory::class)
    abstract fun bindRoomSelectionViewModelFactory(factory: RoomSelectionViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(DefaultCameraListViewModel.Factory::class)
    abstract fun bindDefaultCameraListViewModelFactory(factory: DefaultCameraListViewModel.Factory): ScreenModelFactory

    /**
     * This is the only IP registration model in the factory map; its entry and preview siblings
     * near the top are direct. Moving a model from one style to the other means changing three
     * things together: the key annotation, the parameter type (the model or its Factory) and the
     * return type.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(IpAddressCameraRegistrationViewModel.Factory::class)
    abstract fun bindFCRegisteringViewModelFactory(factory: IpAddressCameraRegistrationViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CustomScheduleViewModel.Factory::class)
    abstract fun bindCustomScheduleViewModelFactory(factory: CustomScheduleViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraControlsViewModel.Factory::class)
    abstract fun bindCameraControlsViewModelFactory(factory: CameraControlsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(RoomCamerasAdditionViewModel.Factory::class)
    abstract fun bindRoomCamerasAdditionViewModelFactory(factory: RoomCamerasAdditionViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(MonitorSettingsViewModel.Factory::class)
    abstract fun bindMonitorSettingsViewModelFactory(factory: MonitorSettingsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(RoomRenamingViewModel.Factory::class)
    abstract fun bindRoomRenamingViewModel(factory: RoomRenamingViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(RoomCreationViewModel.Factory::class)
    abstract fun bindRoomCreationViewModelFactory(factory: RoomCreationViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(RoomDetailsViewModel.Factory::class)
    abstract fun bindRoomDetailsViewModelFactory(factory: RoomDetailsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(LocationSelectionViewModel.Factory::class)
    abstract fun bindLocationSelectionViewModelFactory(factory: LocationSelectionViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(LocationRenamingViewModel.Factory::class)
    abstract fun bindLocationRenamingViewModel(factory: LocationRenamingViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(LocationDetailsViewModel.Factory::class)
    abstract fun bindLocationDetailsViewModelFactory(factory: LocationDetailsViewModel.Factory): ScreenModelFactory

    /**
     * The key is PairingCameraNameViewModel.Factory; the shorter method name has no effect on the
     * entry.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(PairingCameraNameViewModel.Factory::class)
    abstract fun bindCameraNameViewModelFactory(factory: PairingCameraNameViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(TimelapseSettingsViewModel.Factory::class)
    abstract fun bindTimelapseSettingsViewModelFactory(factory: TimelapseSettingsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(CameraRegistrationBySerialViewModel.Factory::class)
    abstract fun bindCameraRegistrationBySerialViewModel(factory: CameraRegistrationBySerialViewModel.Factory): ScreenModelFactory

    /**
     * No EventFeedViewModel.Factory instance exists until a screen first requests this key,
     * because the map holds Providers rather than built objects.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(EventFeedViewModel.Factory::class)
    abstract fun bindEventFeedViewModelFactory(factory: EventFeedViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(TopUpViewModel.Factory::class)
    abstract fun bindTopUpViewModelFactory(factory: TopUpViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(PeopleCountingTelegramChatsViewModel.Factory::class)
    abstract fun bindPeopleCountingTelegramChatsViewModelFactory(factory: PeopleCountingTelegramChatsViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(PlayersViewModel.Factory::class)
    abstract fun bindPlayersViewModelFactory(factory: PlayersViewModel.Factory): ScreenModelFactory

    /**
     * PlayersViewModel above and MonitorViewModel here come from the monitor package but are
     * independent keys. Nothing in this module ties their creation together; each is built only
     * when requested.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(MonitorViewModel.Factory::class)
    abstract fun bindMonitorViewModelFactory(factory: MonitorViewModel.Factory): ScreenModelFactory

    /**
     * AccessManagementViewModel uses a factory, while UsersAndPermissionsViewModel from the same
     * package is a direct entry. A screen must use the matching request style for each.
     */
    @Binds
    @IntoMap
    @ScreenModelFactoryKey(AccessManagementViewModel.Factory::class)
    abstract fun bindAccessManagementViewModel(factory: AccessManagementViewModel.Factory): ScreenModelFactory

    @Binds
    @IntoMap
    @ScreenModelFactoryKey(PtzControllerViewModel.Factory::class)
    abstract fun bindPtzViewModelFactory(factory: PtzControllerViewModel.Factory): ScreenModelFactory

}
