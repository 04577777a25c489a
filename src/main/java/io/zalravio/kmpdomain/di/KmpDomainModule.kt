/*
 * Builds a Koin module that registers every domain use case class listed here as a singleton,
 * keyed by its concrete class. Each singleOf call takes a constructor reference, and Koin fills
 * that constructor's parameters by resolving them from the container when the instance is first
 * requested. Every dependency of these classes must therefore be declared in some module loaded
 * alongside this one. The function only describes definitions and runs no use-case code. The
 * grouping by feature is for reading only, because singletons are created lazily and the order of
 * declarations inside the block does not change what gets resolved.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.usecases.alert.PresentSaveVideoToGalleryUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationActionSheetUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationSnackbarUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedSharingDialogUseCase
import io.zalravio.kmpdomain.usecases.alert.SaveVideoToGalleryUseCase
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationActionSheetUseCase
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationSnackbarUseCase
import io.zalravio.kmpdomain.usecases.alert.SharedSharingDialogUseCase
import io.zalravio.kmpdomain.usecases.archive.CancelArchiveExportDownloadUseCase
import io.zalravio.kmpdomain.usecases.archive.CreateArchiveExportUseCase
import io.zalravio.kmpdomain.usecases.archive.DeleteArchiveExportUseCase
import io.zalravio.kmpdomain.usecases.archive.GetArchiveExportDaysUseCase
import io.zalravio.kmpdomain.usecases.archive.MigrateLegacyDownloadsUseCase
import io.zalravio.kmpdomain.usecases.archive.RecreateArchiveExportUseCase
import io.zalravio.kmpdomain.usecases.archive.RemoveArchiveExportDownloadUseCase
import io.zalravio.kmpdomain.usecases.archive.StartArchiveExportDownloadUseCase
import io.zalravio.kmpdomain.usecases.clipboard.CopyTextToClipboardUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersFullResetUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginConfirmationUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersLogoutUseCase
import io.zalravio.kmpdomain.usecases.customers.DeleteAccountUseCase
import io.zalravio.kmpdomain.usecases.customers.GetCurrentCustomerEmailUseCase
import io.zalravio.kmpdomain.usecases.customers.GetIsBetaUseCase
import io.zalravio.kmpdomain.usecases.feedback.SendFeedbackUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCameraPushNotificationsMuteSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCameraTelegramNotificationsSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCamerasChatsEventNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCamerasPushEventNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.GetNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchCameraChatEventNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchChatNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.ToggleCameraEventNotificationMuteUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.ToggleCameraPushNotificationsMuteUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateBillingEmailNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateBillingPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraEventsPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushFrequencyUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateChatNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateDoNotDisturbScheduleUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateDoNotDisturbUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateInvitationPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateNewsEmailNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateNewsPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.profile.GetProfileUseCase
import io.zalravio.kmpdomain.usecases.pushnotifications.SubscribePushNotificationsUseCase
import io.zalravio.kmpdomain.usecases.pushnotifications.UnsubscribePushNotificationsUseCase
import io.zalravio.kmpdomain.usecases.storedstate.GetCurrentStoredStateUseCase
import io.zalravio.kmpdomain.usecases.storedstate.GetStoredStateFlowUseCase
import io.zalravio.kmpdomain.usecases.storedstate.SaveStoredStateUseCase
import io.zalravio.kmpdomain.usecases.storedstate.UpdateStoredStateUseCase
import io.zalravio.kmpdomain.usecases.telegram.BuildExternalMessengerUrlUseCase
import io.zalravio.kmpdomain.usecases.telegram.CreateExternalMessengerConnectingTokenUseCase
import io.zalravio.kmpdomain.usecases.telegram.DisableExternalMessengerChatUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetTelegramChannelsUseCase
import io.zalravio.kmpdomain.usecases.telegram.HasExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatAiUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Each call builds a fresh Module value holding the same definitions. No use case object exists
 * until the running container first resolves it.
 */
fun kmpDomainModule(): Module = module {
    // Archive export group. singleOf without a bind clause registers only the concrete class, so
    // consumers must request these exact types. Asking for an interface one of them implements
    // would not match this definition.
    singleOf(::CancelArchiveExportDownloadUseCase)
    singleOf(::CreateArchiveExportUseCase)
    singleOf(::DeleteArchiveExportUseCase)
    singleOf(::GetArchiveExportDaysUseCase)
    singleOf(::RecreateArchiveExportUseCase)
    singleOf(::RemoveArchiveExportDownloadUseCase)
    singleOf(::StartArchiveExportDownloadUseCase)
    // Registered here with the archive group, but Koin ignores the order, so it could sit anywhere
    // in the block.
    singleOf(::MigrateLegacyDownloadsUseCase)

    // As singletons, a class and every definition that injects it share one instance for the life
    // of the container. Any state held inside such an instance is seen by all of its holders.
    singleOf(::SharedApplicationActionSheetUseCase)
    singleOf(::PresentSharedApplicationActionSheetUseCase)

    // Because registration goes through a constructor reference, adding or removing a constructor
    // parameter on any of these classes needs no edit here. The new parameter's type only has to
    // be resolvable from a loaded module.
    singleOf(::SharedApplicationAlertUseCase)
    singleOf(::PresentSharedApplicationAlertUseCase)
    singleOf(::PresentSharedApplicationErrorAlertUseCase)

    // Snackbar pair, registered the same way as the alert group above.
    singleOf(::SharedApplicationSnackbarUseCase)
    singleOf(::PresentSharedApplicationSnackbarUseCase)

    // Sharing dialog pair, registered the same way as the alert group above.
    singleOf(::SharedSharingDialogUseCase)
    singleOf(::PresentSharedSharingDialogUseCase)

    // Gallery pair, registered the same way as the alert group above.
    singleOf(::SaveVideoToGalleryUseCase)
    singleOf(::PresentSaveVideoToGalleryUseCase)

    // A single definition; one instance serves every injection point.
    singleOf(::CopyTextToClipboardUseCase)

    // Customer group. If a constructor here needs a type that no loaded module provides, the
    // failure surfaces at the first lookup of that class, not when this module is built or loaded.
    singleOf(::CustomersLoginUseCase)
    singleOf(::CustomersLoginConfirmationUseCase)
    singleOf(::CustomersFullResetUseCase)
    singleOf(::DeleteAccountUseCase)
    singleOf(::GetCurrentCustomerEmailUseCase)
    singleOf(::GetIsBetaUseCase)
    // Imported from the profile package yet listed among the customer classes. Koin keys
    // definitions by class only, so the package plays no part in resolution.
    singleOf(::GetProfileUseCase)
    singleOf(::CustomersLogoutUseCase)

    // Registered alone; the same singleton and lazy-creation rules apply.
    singleOf(::SendFeedbackUseCase)

    // Notification settings group, the largest block. It mixes Get, Update, Patch and Toggle
    // classes, all of them singletons, so each is constructed at most once per container.
    singleOf(::GetNotificationSettingsUseCase)
    singleOf(::UpdateDoNotDisturbUseCase)
    singleOf(::UpdateDoNotDisturbScheduleUseCase)
    singleOf(::UpdateBillingPushNotificationSettingsUseCase)
    singleOf(::UpdateBillingEmailNotificationSettingsUseCase)
    singleOf(::UpdateInvitationPushNotificationSettingsUseCase)
    singleOf(::UpdateNewsPushNotificationSettingsUseCase)
    singleOf(::UpdateNewsEmailNotificationSettingsUseCase)
    singleOf(::UpdateCameraEventsPushNotificationSettingsUseCase)
    singleOf(::UpdateCameraStatusPushNotificationSettingsUseCase)
    singleOf(::UpdateCameraStatusPushFrequencyUseCase)
    // These two Get classes are separate definitions. Injecting one never creates the other unless
    // its constructor asks for it.
    singleOf(::GetCamerasPushEventNotificationSettingsUseCase)
    singleOf(::GetCamerasChatsEventNotificationSettingsUseCase)
    singleOf(::UpdateChatNotificationSettingsUseCase)
    singleOf(::PatchCameraChatEventNotificationSettingsUseCase)
    singleOf(::PatchChatNotificationSettingsUseCase)
    // Toggle classes follow the same pattern; no definition here is scoped or factory-based.
    singleOf(::ToggleCameraEventNotificationMuteUseCase)
    singleOf(::GetCameraTelegramNotificationsSettingsUseCase)
    singleOf(::GetCameraPushNotificationsMuteSettingsUseCase)
    singleOf(::ToggleCameraPushNotificationsMuteUseCase)

    // Push subscription pair, registered as singletons like the rest.
    singleOf(::SubscribePushNotificationsUseCase)
    singleOf(::UnsubscribePushNotificationsUseCase)

    // Classes from the telegram package, registered under the same rules. Removing a line here
    // makes any class that injects that use case fail at its own first resolution.
    singleOf(::BuildExternalMessengerUrlUseCase)
    singleOf(::CreateExternalMessengerConnectingTokenUseCase)
    singleOf(::GetTelegramChannelsUseCase)
    singleOf(::GetExternalMessengerChatsUseCase)
    singleOf(::HasExternalMessengerChatsUseCase)
    singleOf(::UpdateExternalMessengerChatsUseCase)
    singleOf(::UpdateExternalMessengerChatAiUseCase)
    singleOf(::DisableExternalMessengerChatUseCase)

    // Stored-state group, which closes the module. Each of these four is a separate singleton, so
    // code that needs more than one of them injects each by its own class.
    singleOf(::GetCurrentStoredStateUseCase)
    singleOf(::GetStoredStateFlowUseCase)
    singleOf(::SaveStoredStateUseCase)
    singleOf(::UpdateStoredStateUseCase)
}
