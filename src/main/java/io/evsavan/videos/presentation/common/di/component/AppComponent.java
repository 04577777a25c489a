/*
 * Declares the application-wide Dagger component: the listed modules supply the bindings, and
 * Dagger generates an implementation that hands those objects to code that cannot receive them
 * through constructors. Provision methods return a bound object, members-injection methods fill
 * the @Inject fields of instances created elsewhere, and glideComponentBuilder opens a child graph
 * that sees every binding here. Bindings marked @Singleton are created once per component instance
 * and shared by all its callers, so a second component instance would make its own separate
 * copies.
 */
package io.evsavan.videos.presentation.common.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import io.evsavan.videos.data.DeviceIdComparator;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.data.api.battery.BatteryStatusApi;
import io.evsavan.videos.data.api.battery.BatteryStatusRepository;
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository;
import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository;
import io.evsavan.videos.data.api.feedback.FeedbackApi;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.data.network.HostSelectionInterceptor;
import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.domain.repositories.AccountHolderRepository;
import io.evsavan.videos.domain.repositories.AppsFlyerRepository;
import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository;
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository;
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository;
import io.evsavan.videos.domain.repositories.DeviceRepository;
import io.evsavan.videos.domain.repositories.InAppReviewRepository;
import io.evsavan.videos.domain.repositories.RegistrationRepository;
import io.evsavan.videos.domain.repositories.RemoteConfigRepository;
import io.evsavan.videos.domain.repositories.ServerUrlRepository;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase;
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase;
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase;
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase;
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase;
import io.evsavan.videos.domain.usecases.GetCachedCamerasUseCase;
import io.evsavan.videos.domain.usecases.GetProfileAndSaveToCacheUseCase;
import io.evsavan.videos.domain.usecases.LoadAndSaveRemoteConfigUseCase;
import io.evsavan.videos.domain.usecases.LogoutUseCase;
import io.evsavan.videos.domain.usecases.RefreshAuthTokenUseCase;
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase;
import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase;
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase;
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds;
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfStartingOfLastRecordingEventUseCase;
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfViewerLaunchingUseCase;
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfStartingOfLastRecordingEventUseCase;
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfViewerLaunchingUseCase;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase;
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase;
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase;
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase;
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase;
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase;
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase;
import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.common.di.module.AppModule;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule;
import io.evsavan.videos.presentation.common.di.module.StateModule;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule;
import io.evsavan.videos.presentation.common.di.module.android.ActivityBuildersModule;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.AuthActivity;
import io.evsavan.videos.presentation.features.auth.qrreader.di.QrReaderModule;
import io.evsavan.videos.presentation.features.auth.show_qr_code.di.CameraPairQrCodeModule;
import io.evsavan.videos.presentation.features.auth.waitingcamera.di.WaitingCameraModule;
import io.evsavan.videos.presentation.features.cameradetails.player.views.players.ZalravioExoPlayer;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;
import io.evsavan.videos.presentation.features.cameraphone.network.polling.CameramodeServerPolling;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;
import io.evsavan.videos.presentation.features.router.di.RouterModule;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(
        modules = {
                AndroidInjectionModule.class,
                ActivityBuildersModule.class,
                AppModule.class,
                UseCasesModule.class,
                RepositoriesModule.class,
                StateModule.class,
                QrReaderModule.class,
                WaitingCameraModule.class,
                RouterModule.class,
                CameraPairQrCodeModule.class,
        }
)
public interface AppComponent extends AndroidInjector<ZalravioApplication>, TempComponent {

    // Context and SharedPreferences come straight from the module bindings, so code outside the
    // graph can reach them without being injected itself.
    Context provideContext();

    SharedPreferences provideSharedPreferences();

    // Each call returns a new builder. The GlideComponent it builds inherits all bindings of this
    // component, including its singletons, and adds GlideDaggerModule on top.
    GlideComponent.Builder glideComponentBuilder();

    // Narrows AndroidInjector's generic inject to ZalravioApplication.
    @Override
    void inject(ZalravioApplication application);

    // Members-injection follows the declared parameter type, so fields added in a subclass of
    // ZalravioAnalytics are not filled when a subclass instance is passed. The fields are set only
    // once this call returns, and object fields read before then are still null.
    void inject(ZalravioAnalytics zalravioAnalytics);

    // ZalravioExoPlayer is injected the same way, outside the dagger.android path, so this must
    // run before any of its injected fields are used.
    void inject(ZalravioExoPlayer zalravioExoPlayer);

    // AuthActivity can be injected directly through the component, without going through an
    // android injector lookup.
    void inject(AuthActivity authActivity);

    // From here on, each provision method exposes one binding. Dagger matches them by return type,
    // so the method name has no effect on which object is returned.
    Preferences providePreferences();

    PairRequestsRepository providePairRequestsRepository();

    LaunchDatesLogger provideLaunchDatesLogger();

    SimpleCamerasRepository provideSimpleCamerasRepository();

    DateOfStartingOfLastRecordingRepository provideDateOfStartingOfLastRecordingRepository();

    DateOfViewerLaunchingRepository provideDateOfViewerLaunchingRepository();
    
    CameraPhoneDevicesRepository provideCameraPhoneDevicesRepository();

    CameraPhoneDevicesApi provideCameraPhoneDevicesApi();

    CameraPhoneProfileRepository provideCameraPhoneProfileRepository();

    RemoteConfigRepository provideRemoteConfigRepository();

    InAppReviewRepository provideReviewManagerRepository();

    LogoutUseCase provideLogoutUseCase();

    CamerasRepository provideCamerasRepository();

    AccountService provideAccountService();

    BatteryStatusRepository provideBatteryStatusRepository();

    CameraphoneCamerasRepository provideCameraphoneCamerasRepository();

    FeedbackApi provideFeedbackApi();

    BatteryStatusObserveUseCase provideBatteryStatusObserveUseCase();

    // Returns a builder rather than a built Retrofit, so callers finish the configuration
    // themselves. Whether each call gets a fresh builder depends on the scope of its binding in
    // the modules.
    Retrofit.Builder provideRetrofitBuilder();

    AuthRepository provideAuthRepository();

    RemoteCameraSettingsState provideCameraphoneCamerasState();

    RemoteSettingsRepository provideLocalSettingsRepository();

    CameraphoneLocalSettingsState provideCameraphoneLocalSettingsState();

    AccountHolder provideAccountHolder();

    BatteryStatusApi provideBatteryStatusApi();

    CoroutineDispatchers provideCoroutineDispatchers();

    // State holders such as CameraSetState share data between callers only when their binding is
    // scoped; an unscoped binding gives each caller its own instance.
    CameraSetState provideCameraSetState();

    RxSchedulers providesRxSchedulers();

    GetCameraListUseCase provideGetCameraListUseCase();

    RegistrationRepository provideRegistrationRepository();

    SubscribeToPushNotificationUseCase provideSubscribeToPushNotificationUseCase();

    AppsFlyerRepository provideAppsFlyerRepository();

    GetAppsFlyerDeepLinkUseCase provideGetAppsFlyerDeepLinkUseCase();

    GetBarcodeScannerFooterTextUseCase provideGetBarcodeScannerFooterTextUseCase();

    GetBarcodeScannerHeaderTextUseCase provideGetBarcodeScannerHeaderTextUseCase();

    BarcodeScannerRemoteConfigRepository provideBarcodeScannerRemoteConfigRepository();

    GetAndSaveGaidUseCase provideGetAndSaveGaidUseCase();

    CheckPremiumFromCacheUseCase provideCheckPremiumFromCacheUseCase();

    ShouldSendDateOfViewerLaunchingUseCase provideShouldSendDateOfViewerLaunchingUseCase();

    UpdateDateOfViewerLaunchingUseCase provideUpdateDateOfViewerLaunchingUseCase();

    ShouldSendDateOfStartingOfLastRecordingEventUseCase provideShouldSendDateOfStartingOfLastRecordingEventUseCase();

    UpdateDateOfStartingOfLastRecordingEventUseCase provideUpdateDateOfStartingOfLastRecordingEventUseCase();

    DeviceIdComparator provideDeviceIdComparator();

    LoadAndSaveRemoteConfigUseCase provideLoadAndSaveRemoteConfigUseCase();

    RegisterDeviceAsCameraPhoneUseCase provideRegisterDeviceAsCameraPhoneUseCase();

    RegisterGuestDeviceUseCase provideRegisterGuestDeviceUseCase();

    GetProfileAndSaveToCacheUseCase provideGetProfileAndUpdateCacheUseCase();

    ActivatePremiumUseCase provideActivatePremiumUseCase();

    UpdateProfileCacheEveryFifteenSeconds provideUpdateProfileCacheEveryFifteenSeconds();

    AccountHolderRepository provideAccountHolderRepository();

    AuthorizeDeviceTokenUseCase provideAuthorizeDeviceTokenUseCase();

    RefreshAuthTokenUseCase providesRefreshAuthTokenUseCase();

    CreateSharedLinkPackageUseCase provideCreateSharedLinkPackageUseCase();

    SharedLinkRepository provideSharedLinkRepository();

    HostSelectionInterceptor provideHostSelectionInterceptor();

    LinkParser provideLinkParser();

    CreateStreamUseCase provideCreateStreamUseCase();

    ServerUrlRepository provideServerUrlRepository();

    WaitingArchiveByCameraIdUseCase provideWaitingArchiveByCameraIdUseCase();

    WaitingCameraByIdUseCase provideWaitingCameraByIdUseCase();

    // It lacks the provide prefix yet works the same way, because Dagger reads only the return
    // type of a method with no arguments.
    WaitingTimelineByCameraArchiveUseCase WaitingTimelineByCameraArchiveUseCase();

    StartInAppReviewFlowUseCase provideStartInAppReviewFlowUseCase();

    AddNewDateOfMonitorLaunchingUseCase provideAddNewDateOfMonitorLaunchingUseCase();

    // Presumably bound to ZalravioViewModelFactory, which creates ViewModels from the
    // class-to-provider map.
    ViewModelProvider.Factory provideViewModelProvider();

    GetCachedCamerasUseCase provideGetCachedCamerasUseCase();

    DeviceRepository provideDeviceRepository();

    PairDeviceViaBarcodeUseCase providePairDeviceViaBarcodeUseCase();

    PairWebMonitorViaBarcodeUseCase providePairWebMonitorViaBarcodeUseCase();

    // CameramodeServerPolling is filled like the other members-injection targets, and its injected
    // fields stay null until this is called.
    void inject(CameramodeServerPolling cameramodeServerPolling);
}
