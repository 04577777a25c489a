/*
 * Builds and holds the application's dependency graph; each dependency comes from a javax.inject
 * Provider kept in a field, and most of these are wrapped in DoubleCheck so the component hands
 * out one shared instance per field. Builder collects the eleven module objects and creates a
 * default for any that were not supplied. The constructor then runs initialize and initialize2,
 * which wire providers in dependency order: Context and Preferences first, then the OkHttp clients
 * and Retrofit, then APIs, repositories, use cases and view model factories. The AppComponent
 * getters and inject methods read these fields, and nested subcomponent classes for the activities
 * and auth fragments reuse them through the enclosing instance. View model providers are not
 * wrapped, so a fresh class-keyed map and a fresh ZalravioViewModelFactory are built whenever a
 * screen is injected.
 */
package io.evsavan.videos.presentation.common.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.play.core.review.ReviewManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.ContextUtils;
import io.evsavan.videos.data.DeviceIdComparator;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.Repository_Factory;
import io.evsavan.videos.data.SharedPreferencesImpl_Factory;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.account.AccountHolder_Factory;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.account.AccountServiceImpl;
import io.evsavan.videos.data.account.AccountServiceImpl_Factory;
import io.evsavan.videos.data.api.auth.AuthApi;
import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.data.api.auth.AuthRepositoryImpl;
import io.evsavan.videos.data.api.auth.AuthRepositoryImpl_Factory;
import io.evsavan.videos.data.api.battery.BatteryStatusApi;
import io.evsavan.videos.data.api.battery.BatteryStatusRepository;
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasApi;
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepositoryImpl;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepositoryImpl_Factory;
import io.evsavan.videos.data.api.cameraphone.profile.CameraPhoneProfileApi;
import io.evsavan.videos.data.api.cameraphone.profile.CameraPhoneProfileRepositoryImpl;
import io.evsavan.videos.data.api.cameraphone.profile.CameraPhoneProfileRepositoryImpl_Factory;
import io.evsavan.videos.data.api.cameras.CamerasApi;
import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.data.api.cameras.CamerasRepositoryImpl;
import io.evsavan.videos.data.api.cameras.CamerasRepositoryImpl_Factory;
import io.evsavan.videos.data.api.cameras.SimpleCamerasApi;
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository;
import io.evsavan.videos.data.api.customers.CustomersApi;
import io.evsavan.videos.data.api.devices.DevicesApi;
import io.evsavan.videos.data.api.feedback.FeedbackApi;
import io.evsavan.videos.data.api.pairrequests.PairRequestsApi;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepositoryImpl;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepositoryImpl_Factory;
import io.evsavan.videos.data.api.pushnotification.PushNotificationApi;
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepositoryImpl;
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepositoryImpl_Factory;
import io.evsavan.videos.data.api.settings.RemoteSettingsApi;
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;
import io.evsavan.videos.data.api.sharinglink.CameraSharedLinkApi;
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.data.api.streams.StreamsApi;
import io.evsavan.videos.data.api.streams.StreamsRepository;
import io.evsavan.videos.data.db.ZalravioDataBase;
import io.evsavan.videos.data.network.ConnectionStatus;
import io.evsavan.videos.data.network.ConnectionStatusImpl;
import io.evsavan.videos.data.network.ConnectionStatusImpl_Factory;
import io.evsavan.videos.data.network.HostSelectionInterceptor;
import io.evsavan.videos.data.network.HostSelectionInterceptor_Factory;
import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.domain.repositories.AccountHolderRepository;
import io.evsavan.videos.domain.repositories.AppsFlyerRepository;
import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository;
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;
import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository;
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository;
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository;
import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository;
import io.evsavan.videos.domain.repositories.DeviceRepository;
import io.evsavan.videos.domain.repositories.FirebaseInstanceIdRepository;
import io.evsavan.videos.domain.repositories.InAppReviewRepository;
import io.evsavan.videos.domain.repositories.RegistrationRepository;
import io.evsavan.videos.domain.repositories.RemoteConfigRepository;
import io.evsavan.videos.domain.repositories.ServerUrlRepository;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase;
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase;
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase;
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.domain.usecases.CountOfLaunchingApp;
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase;
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase;
import io.evsavan.videos.domain.usecases.GetCachedCamerasUseCase;
import io.evsavan.videos.domain.usecases.GetCountOfLaunchingApplication;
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
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase;
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase;
import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.application.ZalravioApplication_MembersInjector;
import io.evsavan.videos.presentation.application.SetUpAmplitudeUseCase;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.common.di.ZalravioViewModelFactory;
import io.evsavan.videos.presentation.common.di.module.AndroidModule;
import io.evsavan.videos.presentation.common.di.module.AndroidModule_DeviceIdComparatorFactory;
import io.evsavan.videos.presentation.common.di.module.AndroidModule_ProvideReviewManagerFactory;
import io.evsavan.videos.presentation.common.di.module.AndroidModule_ProvidesContextFactory;
import io.evsavan.videos.presentation.common.di.module.AndroidModule_ProvidesZalravioDataBaseFactory;
import io.evsavan.videos.presentation.common.di.module.AndroidModule_SharedPreferencesFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvideCameraPhoneProfileApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesAuthApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesBatteryStatusApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesCameraPhoneDevicesApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesCameraSharedLinkApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesCameraphoneCamerasApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesCamerasApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesCustomersApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesDevicesApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesFeedbackApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesLocalSettingsApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesPairRequestsApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesPushNotificationApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesSimpleCamerasApiFactory;
import io.evsavan.videos.presentation.common.di.module.ApiModule_ProvidesStreamsApiFactory;
import io.evsavan.videos.presentation.common.di.module.AppModule;
import io.evsavan.videos.presentation.common.di.module.AppModule_ProvideCoroutineDispatchersFactory;
import io.evsavan.videos.presentation.common.di.module.AppModule_ProvideLinkParserFactory;
import io.evsavan.videos.presentation.common.di.module.AppModule_ProvideRxSchedulersFactory;
import io.evsavan.videos.presentation.common.di.module.GlideDaggerModule;
import io.evsavan.videos.presentation.common.di.module.HlsRequestsModule;
import io.evsavan.videos.presentation.common.di.module.NetworkModule;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_AuthenticatorFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_LoggingInterceptorFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesAuthenticatorFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesCacheFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesCallAdapterFactoryFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesJacksonFactoryFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesJsonApiFactoryFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesObjectMapperFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesOkHttpClientDiscoverFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesOkHttpClientFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesRetrofitBuilderFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesRetrofitCustomBuilderFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesRetrofitDiscoverBuilderFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesSocketFactoryFactory;
import io.evsavan.videos.presentation.common.di.module.NetworkModule_ProvidesUserAgentFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideAccountHolderRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideAppsFlyerRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideBarcodeScannerRemoteConfigRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideBatteryStatusRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideCameraphoneCamerasRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideCountOfLaunchingAppRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideDateOfStartingOfLastRecordingRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideDateOfViewerLaunchingRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideDatesOfMonitorLaunchingRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideDeviceRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideFirebaseInstanceIdRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideInAppReviewRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideLocalSettingsRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideRegistrationRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideRemoteConfigRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideServerUrlRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideSharedLinkRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideSimpleCamerasRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.RepositoriesModule_ProvideStreamsRepositoryFactory;
import io.evsavan.videos.presentation.common.di.module.StateModule;
import io.evsavan.videos.presentation.common.di.module.StateModule_ProvideCameraSetStateFactory;
import io.evsavan.videos.presentation.common.di.module.StateModule_ProvideCameraphoneCamerasStateFactory;
import io.evsavan.videos.presentation.common.di.module.StateModule_ProvideCameraphoneLocalSettingsStateFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideActivatePremiumUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideAddNewDateOfMonitorLaunchingUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideAuthorizeDeviceTokenUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideBatteryStatusObserveUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideCheckIfCachedCamerasExistsUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideCheckPremiumFromCacheUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideCreateSharedLinkPackageUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideCreateStreamUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetAndSaveGaidUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetAppsFlyerDeepLinkUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetBarcodeScannerFooterTextUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetBarcodeScannerHeaderTextUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetCameraByIdUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetCameraListUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideGetProfileAndUpdateCacheUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideLaunchDatesLoggerFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideLoadAndSaveRemoteConfigUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideLogoutUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvidePairDeviceViaBarcodeUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvidePairWebMonitorViaBarcodeUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideRefreshAuthTokenUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideRegisterDeviceAsCameraPhoneUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideRegisterGuestDeviceUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideSetUpAmplitudeUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideShouldSendDateOfViewerLaunchingUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideStartInAppReviewFlowUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideSubscribeToPushNotificationUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideUpdateDateOfViewerLaunchingUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideUpdateProfileCacheEveryFifteenSecondsFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideWaitingArchiveByCameraIdUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideWaitingCameraByIdUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvideWaitingTimelineByCameraArchiveUseCaseFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvidesCountOfLaunchingAppFactory;
import io.evsavan.videos.presentation.common.di.module.UseCasesModule_ProvidesGetCountOfLaunchingApplicationFactory;
import io.evsavan.videos.presentation.common.di.module.android.ActivityBuildersModule_ContributeAuthActivity;
import io.evsavan.videos.presentation.common.di.module.android.ActivityBuildersModule_ContributeOneCameraCaseActivity;
import io.evsavan.videos.presentation.common.di.module.android.ActivityBuildersModule_ContributeTipsActivity;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeModeSelectorFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeNewEnterOtpFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeQrReaderFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeServerSelectionFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeStartFragment;
import io.evsavan.videos.presentation.common.di.module.android.AuthFragmentBuildersModule_ContributeWaitingCameraFragment;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.archive.history.PreviewsViewModel;
import io.evsavan.videos.presentation.features.archive.history.PreviewsViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.AuthActivity;
import io.evsavan.videos.presentation.features.auth.AuthActivity_MembersInjector;
import io.evsavan.videos.presentation.features.auth.SharedViewModel;
import io.evsavan.videos.presentation.features.auth.SharedViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel;
import io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.enterotp.NewEnterOtpFragment;
import io.evsavan.videos.presentation.features.auth.enterotp.NewEnterOtpFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorFragment;
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorViewModel;
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.qrreader.di.QrReaderModule;
import io.evsavan.videos.presentation.features.auth.qrreader.di.QrReaderModule_ProvideQrReaderNavigatorFactory;
import io.evsavan.videos.presentation.features.auth.qrreader.di.QrReaderModule_ProvideQrReaderViewModelFactoryFactory;
import io.evsavan.videos.presentation.features.auth.qrreader.view.QrReaderFragment;
import io.evsavan.videos.presentation.features.auth.qrreader.view.QrReaderFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator;
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderViewModelFactory;
import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment;
import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.roletutorial.RoleTutorialViewModel;
import io.evsavan.videos.presentation.features.auth.roletutorial.RoleTutorialViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.roletutorial.camerarole.CameraRoleTutorialFragment;
import io.evsavan.videos.presentation.features.auth.roletutorial.monitorrole.MonitorRoleTutorialFragment;
import io.evsavan.videos.presentation.features.auth.serverselection.RegistrationViewModel;
import io.evsavan.videos.presentation.features.auth.serverselection.RegistrationViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionFragment;
import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionViewModel;
import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.show_qr_code.di.CameraPairQrCodeModule;
import io.evsavan.videos.presentation.features.auth.show_qr_code.di.CameraPairQrCodeModule_ProvideCameraPairQrCodeNavigatorFactory;
import io.evsavan.videos.presentation.features.auth.show_qr_code.di.CameraPairQrCodeModule_ProvideCameraPairQrCodeViewModelFactoryFactory;
import io.evsavan.videos.presentation.features.auth.show_qr_code.view.ShowQrCodeFragment;
import io.evsavan.videos.presentation.features.auth.show_qr_code.view.ShowQrCodeFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator;
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeViewModelFactory;
import io.evsavan.videos.presentation.features.auth.signin.SignInFragment;
import io.evsavan.videos.presentation.features.auth.signin.SignInFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.signin.SignInViewModel;
import io.evsavan.videos.presentation.features.auth.signin.SignInViewModel_Factory;
import io.evsavan.videos.presentation.features.auth.waitingcamera.di.WaitingCameraModule;
import io.evsavan.videos.presentation.features.auth.waitingcamera.di.WaitingCameraModule_ProvideWaitingCameraNavigatorFactory;
import io.evsavan.videos.presentation.features.auth.waitingcamera.di.WaitingCameraModule_ProvideWaitingCameraViewModelFactoryFactory;
import io.evsavan.videos.presentation.features.auth.waitingcamera.view.WaitingCameraFragment;
import io.evsavan.videos.presentation.features.auth.waitingcamera.view.WaitingCameraFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator;
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator;
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraViewModelFactory;
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroActivity;
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroActivity_MembersInjector;
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroViewModel;
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroViewModel_Factory;
import io.evsavan.videos.presentation.features.cameradetails.player.HlsStreamLiveManager;
import io.evsavan.videos.presentation.features.cameradetails.player.HlsStreamLiveManager_Factory;
import io.evsavan.videos.presentation.features.cameradetails.player.views.players.ZalravioExoPlayer;
import io.evsavan.videos.presentation.features.cameradetails.player.views.players.ZalravioExoPlayer_MembersInjector;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;
import io.evsavan.videos.presentation.features.cameraphone.network.polling.CameramodeServerPolling;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;
import io.evsavan.videos.presentation.features.router.di.RouterModule;
import io.evsavan.videos.presentation.features.router.di.RouterModule_ProvideRouterNavigatorFactory;
import io.evsavan.videos.presentation.features.router.di.RouterModule_ProvideRouterViewModelFactoryFactory;
import io.evsavan.videos.presentation.features.router.view.RouterActivity;
import io.evsavan.videos.presentation.features.router.view.RouterActivity_MembersInjector;
import io.evsavan.videos.presentation.features.router.viewmodel.RouterViewModelFactory;
import io.evsavan.videos.presentation.ui.GlideAPI;
import io.evsavan.videos.presentation.ui.GlideAPI_MembersInjector;
import io.evsavan.videos.presentation.utils.AndroidUtils;
import io.evsavan.videos.presentation.utils.AndroidUtils_Factory;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import javax.net.SocketFactory;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Implements {@link AppComponent}
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerAppComponent implements AppComponent {
  // Memoized Context from AndroidModule. initialize assigns it first because the navigators,
  // database, utilities, both OkHttp clients, several repositories and the view models all take
  // it, and a factory created before this field was set would keep a null provider.
  private Provider<Context> providesContextProvider;

  // One shared CoroutineDispatchers from AppModule. It goes into the QR reader and router view
  // model factories and is returned as-is by provideCoroutineDispatchers.
  private Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  // Built from the Preferences provider, so bindsSharedPreferenceModelProvider has to be assigned
  // before this field in initialize.
  private Provider<AccountHolder> accountHolderProvider;

  // ReviewManager built from Context. Its one consumer in this class is the in-app review
  // repository.
  private Provider<ReviewManager> provideReviewManagerProvider;

  // The platform SharedPreferences from AndroidModule. It is a separate object from the
  // Preferences held in bindsSharedPreferenceModelProvider, and here it feeds only
  // DeviceIdComparator and provideSharedPreferences.
  private Provider<SharedPreferences> sharedPreferencesProvider;

  // Not memoized, so each get builds a new AndroidUtils. Its one consumer, bindsUtilModelProvider,
  // memoizes it, so a single ContextUtils is shared.
  private Provider<AndroidUtils> androidUtilsProvider;

  // One database object. The four repositories for launch count, last recording start, viewer
  // launching and monitor launching all read and write through it.
  private Provider<ZalravioDataBase> providesZalravioDataBaseProvider;

  // Launch-count repository backed by the database. Both launch-count use cases below are built on
  // this same instance.
  private Provider<CountOfLaunchingAppRepository> provideCountOfLaunchingAppRepositoryProvider;

  // Use case built on the launch-count repository. It is an input of LaunchDatesLogger.
  private Provider<CountOfLaunchingApp> providesCountOfLaunchingAppProvider;

  // Second use case on the same launch-count repository. It is also an input of LaunchDatesLogger,
  // so both use cases work against one shared repository object.
  private Provider<GetCountOfLaunchingApplication> providesGetCountOfLaunchingApplicationProvider;

  // The single Preferences object. A raw Provider cast lets the SharedPreferencesImpl factory fill
  // a Provider<Preferences> field. AccountHolder, HostSelectionInterceptor, most view models and
  // several use cases and navigators read from this one instance.
  private Provider<Preferences> bindsSharedPreferenceModelProvider;

  // Needs Preferences, AccountHolder and both launch-count use cases, so all four fields must
  // already be set when its factory is created.
  private Provider<LaunchDatesLogger> provideLaunchDatesLoggerProvider;

  // Amplitude setup use case built from Context. ZalravioApplication receives it during
  // injectZalravioApplication.
  private Provider<SetUpAmplitudeUseCase> provideSetUpAmplitudeUseCaseProvider;

  // User-agent interceptor. In this class it goes only into the main OkHttpClient, not into the
  // discover client.
  private Provider<Interceptor> providesUserAgentProvider;

  // One HLS live manager built on CamerasRepositoryImpl. Every ZalravioExoPlayer passed to inject
  // receives this same object.
  private Provider<HlsStreamLiveManager> hlsStreamLiveManagerProvider;

  // RemoteSettingsRepository built on the RemoteSettingsApi held in
  // providesLocalSettingsApiProvider. It is exposed through provideLocalSettingsRepository.
  private Provider<RemoteSettingsRepository> provideLocalSettingsRepositoryProvider;

  // RemoteCameraSettingsState from StateModule with no inputs. Repeated calls to
  // provideCameraphoneCamerasState return this one object.
  private Provider<RemoteCameraSettingsState> provideCameraphoneCamerasStateProvider;

  // CameraphoneLocalSettingsState built from the shared Preferences.
  private Provider<CameraphoneLocalSettingsState> provideCameraphoneLocalSettingsStateProvider;

  // AppsFlyerRepository built from Context. It is used by the deep-link use case and is also
  // exposed directly.
  private Provider<AppsFlyerRepository> provideAppsFlyerRepositoryProvider;

  // Built from the platform SharedPreferences rather than from the Preferences wrapper.
  private Provider<DeviceIdComparator> deviceIdComparatorProvider;

  // Repository with no inputs other than its module. SubscribeToPushNotificationUseCase takes it
  // alongside the push repository.
  private Provider<FirebaseInstanceIdRepository> provideFirebaseInstanceIdRepositoryProvider;

  // Combines AccountService, AccountHolder and AuthRepository. Both guest registration and
  // device-token authorization are built on this one instance.
  private Provider<RegistrationRepository> provideRegistrationRepositoryProvider;

  // DeviceRepository backed by Preferences. Both the guest and the camera-phone registration use
  // cases share it.
  private Provider<DeviceRepository> provideDeviceRepositoryProvider;

  // Built from Context, Preferences, AccountHolder and AuthRepository. The GAID, token refresh,
  // token authorization and guest registration use cases all depend on it.
  private Provider<AccountHolderRepository> provideAccountHolderRepositoryProvider;

  // Token refresh use case on AccountHolderRepository. It is reachable through
  // providesRefreshAuthTokenUseCase.
  private Provider<RefreshAuthTokenUseCase> provideRefreshAuthTokenUseCaseProvider;

  // Memoized wrapper over the unwrapped ConnectionStatusImpl factory. Every Repository made by
  // repositoryProvider is built from it, so all of them observe the same connection status object.
  private Provider<ConnectionStatus> bindsConnectionObserverProvider;

  // One ObjectMapper feeds both converter factories, so JSON:API and plain Jackson conversion
  // share a single mapper configuration.
  private Provider<ObjectMapper> providesObjectMapperProvider;

  // Jackson converter factory over the shared ObjectMapper. The main, custom and discover Retrofit
  // objects all receive it.
  private Provider<Converter.Factory> providesJacksonFactoryProvider;

  // JSON:API converter factory over the same ObjectMapper. It is passed to the same three Retrofit
  // factories as the Jackson one.
  private Provider<Converter.Factory> providesJsonApiFactoryProvider;

  // Call adapter factory shared by the main Retrofit, the custom Retrofit.Builder and the discover
  // Retrofit.
  private Provider<CallAdapter.Factory> providesCallAdapterFactoryProvider;

  // okhttp Authenticator built from AccountHolder. Only the main OkHttpClient receives it; the
  // discover client does not.
  private Provider<Authenticator> providesAuthenticatorProvider;

  // HTTP cache. Only the main OkHttpClient is built with it.
  private Provider<Cache> providesCacheProvider;

  // Logging interceptor. The same instance is given to both the main and the discover
  // OkHttpClient.
  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // One HostSelectionInterceptor built from Preferences. The main OkHttpClient, SignInViewModel,
  // ServerSelectionFragment and provideHostSelectionInterceptor all hold this very object.
  private Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  // Socket factory shared by both OkHttp clients.
  private Provider<SocketFactory> providesSocketFactoryProvider;

  // Main OkHttpClient, built from host selection, logging, the Interceptor-typed authenticator,
  // the okhttp Authenticator, user agent, socket factory, cache and Context. Every API object
  // comes from the Retrofit built on it, and GlideAPI is injected with it too.
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  // DevicesApi from the main Retrofit. In this class AccountServiceImpl is its one consumer.
  private Provider<DevicesApi> providesDevicesApiProvider;

  // CustomersApi from the main Retrofit. Like DevicesApi, it is consumed only by
  // AccountServiceImpl.
  private Provider<CustomersApi> providesCustomersApiProvider;

  // ContextUtils view of the memoized AndroidUtils. It is passed to AccountServiceImpl.
  private Provider<ContextUtils> bindsUtilModelProvider;

  // Not memoized; each get builds a new AccountServiceImpl. The field is read only through
  // bindsAccountModelProvider, which keeps the first instance.
  private Provider<AccountServiceImpl> accountServiceImplProvider;

  // The single AccountService. SharedViewModel, SignInViewModel, ServerSelectionViewModel,
  // EnterOtpViewModel, RegistrationRepository and LogoutUseCase all receive this instance.
  private Provider<AccountService> bindsAccountModelProvider;

  // Retrofit.Builder made from the same four inputs as the main Retrofit. Because it is memoized,
  // every caller of provideRetrofitBuilder gets the same Builder object.
  private Provider<Retrofit.Builder> providesRetrofitCustomBuilderProvider;

  // Second OkHttpClient made only from the logging interceptor, socket factory and Context. It has
  // no host selection, authenticators, user agent or cache.
  private Provider<OkHttpClient> providesOkHttpClientDiscoverProvider;

  // Retrofit built on the discover client. SignInViewModel is the one class here that receives it.
  private Provider<Retrofit> providesRetrofitDiscoverBuilderProvider;

  // AuthApi created from the main Retrofit.
  private Provider<AuthApi> providesAuthApiProvider;

  // Not memoized. It is read only through providesAuthRepositoryProvider, which keeps one
  // AuthRepositoryImpl.
  private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

  // The shared AuthRepository used by ServerSelectionViewModel, RegistrationRepository and
  // AccountHolderRepository.
  private Provider<AuthRepository> providesAuthRepositoryProvider;

  // Guest registration use case built from the registration, device and account holder
  // repositories. It is the only input of RegistrationViewModel.
  private Provider<RegisterGuestDeviceUseCase> provideRegisterGuestDeviceUseCaseProvider;

  // GAID use case on AccountHolderRepository. It is exposed through provideGetAndSaveGaidUseCase.
  private Provider<GetAndSaveGaidUseCase> provideGetAndSaveGaidUseCaseProvider;

  // Remote config loading use case on RemoteConfigRepository.
  private Provider<LoadAndSaveRemoteConfigUseCase> provideLoadAndSaveRemoteConfigUseCaseProvider;

  // CamerasApi from the main Retrofit. CamerasRepositoryImpl is its one consumer.
  private Provider<CamerasApi> providesCamerasApiProvider;

  // One CamerasRepositoryImpl built from a Repository, CamerasApi and CameraSetState. The HLS
  // manager, the camera list, waiting and cached-camera use cases, and provideCamerasRepository
  // all get this same instance, passed through raw Provider casts.
  private Provider<CamerasRepositoryImpl> camerasRepositoryImplProvider;

  // CameraPhoneDevicesApi. PairDeviceViaBarcodeUseCase takes it directly,
  // CameraPhoneDevicesRepositoryImpl wraps it, and provideCameraPhoneDevicesApi exposes it.
  private Provider<CameraPhoneDevicesApi> providesCameraPhoneDevicesApiProvider;

  // Repository over CameraPhoneDevicesApi. provideCameraPhoneDevicesRepository casts its value to
  // the interface type.
  private Provider<CameraPhoneDevicesRepositoryImpl> cameraPhoneDevicesRepositoryImplProvider;

  // Camera-phone registration use case built from the camera-phone devices repository and
  // DeviceRepository. It is one input of the QR reader view model factory.
  private Provider<RegisterDeviceAsCameraPhoneUseCase> provideRegisterDeviceAsCameraPhoneUseCaseProvider;

  // Shared RxSchedulers from AppModule. It goes to the QR reader, waiting camera and QR code view
  // model factories and to the fifteen-second profile updater.
  private Provider<RxSchedulers> provideRxSchedulersProvider;

  // PairRequestsApi from the main Retrofit.
  private Provider<PairRequestsApi> providesPairRequestsApiProvider;

  // One PairRequestsRepositoryImpl. Both barcode pairing use cases, the QR code view model factory
  // and providePairRequestsRepository share it.
  private Provider<PairRequestsRepositoryImpl> pairRequestsRepositoryImplProvider;

  // Built from CameraPhoneDevicesApi, Preferences and the pair requests repository.
  private Provider<PairDeviceViaBarcodeUseCase> providePairDeviceViaBarcodeUseCaseProvider;

  // Built on the pair requests repository alone.
  private Provider<PairWebMonitorViaBarcodeUseCase> providePairWebMonitorViaBarcodeUseCaseProvider;

  // Barcode scanner config repository built from Context. Both the header and footer text use
  // cases read from it.
  private Provider<BarcodeScannerRemoteConfigRepository> provideBarcodeScannerRemoteConfigRepositoryProvider;

  // Footer text use case. It is passed to the QR reader view model factory.
  private Provider<GetBarcodeScannerFooterTextUseCase> provideGetBarcodeScannerFooterTextUseCaseProvider;

  // Header text use case on the same config repository. It is also passed to the QR reader view
  // model factory.
  private Provider<GetBarcodeScannerHeaderTextUseCase> provideGetBarcodeScannerHeaderTextUseCaseProvider;

  // LinkParser from AppModule. QrReaderFragment receives this instance during injection.
  private Provider<LinkParser> provideLinkParserProvider;

  // RemoteConfigRepository with no inputs besides its module.
  private Provider<RemoteConfigRepository> provideRemoteConfigRepositoryProvider;

  // SimpleCamerasApi from the main Retrofit.
  private Provider<SimpleCamerasApi> providesSimpleCamerasApiProvider;

  // Repository over SimpleCamerasApi. GetCameraByIdUseCase is built on it.
  private Provider<SimpleCamerasRepository> provideSimpleCamerasRepositoryProvider;

  // Holds GetCachedCamerasUseCase built on CamerasRepositoryImpl. It is returned by
  // provideGetCachedCamerasUseCase.
  private Provider<GetCachedCamerasUseCase> provideCheckIfCachedCamerasExistsUseCaseProvider;

  // Database-backed repository for the last recording start date. Both the should-send and the
  // update use cases below share it.
  private Provider<DateOfStartingOfLastRecordingRepository> provideDateOfStartingOfLastRecordingRepositoryProvider;

  // Decides on the last-recording event by reading the shared repository above.
  private Provider<ShouldSendDateOfStartingOfLastRecordingEventUseCase> provideShouldSendDateOfStartingOfLastRecordingEventUseCaseProvider;

  // Database-backed repository for the viewer launching date, shared by its should-send and update
  // use cases.
  private Provider<DateOfViewerLaunchingRepository> provideDateOfViewerLaunchingRepositoryProvider;

  // Viewer launching should-send use case over the repository above.
  private Provider<ShouldSendDateOfViewerLaunchingUseCase> provideShouldSendDateOfViewerLaunchingUseCaseProvider;

  // Writes through the same repository that the recording should-send use case reads.
  private Provider<UpdateDateOfStartingOfLastRecordingEventUseCase> provideUpdateDateOfStartingOfLastRecordingEventUseCaseProvider;

  // Writes through the same repository that the viewer should-send use case reads.
  private Provider<UpdateDateOfViewerLaunchingUseCase> provideUpdateDateOfViewerLaunchingUseCaseProvider;

  // CameraSharedLinkApi from the main Retrofit.
  private Provider<CameraSharedLinkApi> providesCameraSharedLinkApiProvider;

  // Shared link repository. CreateSharedLinkPackageUseCase is built on it.
  private Provider<SharedLinkRepository> provideSharedLinkRepositoryProvider;

  // CameraPhoneProfileApi from the main Retrofit.
  private Provider<CameraPhoneProfileApi> provideCameraPhoneProfileApiProvider;

  // One profile repository. The profile cache, premium check and premium activation use cases
  // share it, and provideCameraPhoneProfileRepository casts it to the interface type.
  private Provider<CameraPhoneProfileRepositoryImpl> cameraPhoneProfileRepositoryImplProvider;

  // Profile fetch-and-cache use case. UpdateProfileCacheEveryFifteenSeconds is built on it in
  // initialize2.
  private Provider<GetProfileAndSaveToCacheUseCase> provideGetProfileAndUpdateCacheUseCaseProvider;

  // Premium check use case on the profile repository.
  private Provider<CheckPremiumFromCacheUseCase> provideCheckPremiumFromCacheUseCaseProvider;

  // Premium activation use case on the profile repository. It is created at the start of
  // initialize2, after initialize has set that repository.
  private Provider<ActivatePremiumUseCase> provideActivatePremiumUseCaseProvider;

  // PushNotificationApi from the main Retrofit.
  private Provider<PushNotificationApi> providesPushNotificationApiProvider;

  // One push notification repository, shared by the logout and subscription use cases.
  private Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

  // Logout use case built from the push notification repository and AccountService.
  private Provider<LogoutUseCase> provideLogoutUseCaseProvider;

  // Built from the profile fetch-and-cache use case and RxSchedulers, both of which are set in
  // initialize.
  private Provider<UpdateProfileCacheEveryFifteenSeconds> provideUpdateProfileCacheEveryFifteenSecondsProvider;

  // Shared-link package use case on SharedLinkRepository.
  private Provider<CreateSharedLinkPackageUseCase> provideCreateSharedLinkPackageUseCaseProvider;

  // Built from the push notification repository and the Firebase instance id repository.
  private Provider<SubscribeToPushNotificationUseCase> provideSubscribeToPushNotificationUseCaseProvider;

  // In-app review repository built from ReviewManager and Preferences.
  private Provider<InAppReviewRepository> provideInAppReviewRepositoryProvider;

  // Database-backed repository of monitor launch dates. The review flow use case and the add-date
  // use case share it.
  private Provider<DatesOfMonitorLaunchingRepository> provideDatesOfMonitorLaunchingRepositoryProvider;

  // Review flow use case combining the in-app review repository and the monitor launch dates
  // repository.
  private Provider<StartInAppReviewFlowUseCase> provideStartInAppReviewFlowUseCaseProvider;

  // Adds monitor launch dates to the same repository that the review flow reads.
  private Provider<AddNewDateOfMonitorLaunchingUseCase> provideAddNewDateOfMonitorLaunchingUseCaseProvider;

  // StreamsApi from the main Retrofit.
  private Provider<StreamsApi> providesStreamsApiProvider;

  // Streams repository over StreamsApi.
  private Provider<StreamsRepository> provideStreamsRepositoryProvider;

  // Stream creation use case on the streams repository.
  private Provider<CreateStreamUseCase> provideCreateStreamUseCaseProvider;

  // Holds the RemoteSettingsApi; RemoteSettingsRepository is built on it.
  private Provider<RemoteSettingsApi> providesLocalSettingsApiProvider;

  // CameraphoneCamerasApi from the main Retrofit.
  private Provider<CameraphoneCamerasApi> providesCameraphoneCamerasApiProvider;

  // Repository over CameraphoneCamerasApi.
  private Provider<CameraphoneCamerasRepository> provideCameraphoneCamerasRepositoryProvider;

  // BatteryStatusApi from the main Retrofit. It is also exposed directly through
  // provideBatteryStatusApi.
  private Provider<BatteryStatusApi> providesBatteryStatusApiProvider;

  // Battery status repository over that API.
  private Provider<BatteryStatusRepository> provideBatteryStatusRepositoryProvider;

  // Battery observation use case on the battery repository.
  private Provider<BatteryStatusObserveUseCase> provideBatteryStatusObserveUseCaseProvider;

  // FeedbackApi from the main Retrofit, exposed through provideFeedbackApi.
  private Provider<FeedbackApi> providesFeedbackApiProvider;

  // One CameraSetState from StateModule. CamerasRepositoryImpl, EnterOtpViewModel, the QR code
  // navigator, the router view model factory and provideCameraSetState all share it, so a change
  // made through one is visible to the others.
  private Provider<CameraSetState> provideCameraSetStateProvider;

  // Deep-link use case on AppsFlyerRepository.
  private Provider<GetAppsFlyerDeepLinkUseCase> provideGetAppsFlyerDeepLinkUseCaseProvider;

  // Waiting use case built on CamerasRepositoryImpl. It is the first input of the waiting camera
  // view model factory.
  private Provider<WaitingCameraByIdUseCase> provideWaitingCameraByIdUseCaseProvider;

  // Second waiting use case on the same camera repository, also fed to the waiting camera view
  // model factory.
  private Provider<WaitingArchiveByCameraIdUseCase> provideWaitingArchiveByCameraIdUseCaseProvider;

  // Third waiting use case on the same repository. provideWaitingCameraViewModelFactoryProvider
  // needs all three.
  private Provider<WaitingTimelineByCameraArchiveUseCase> provideWaitingTimelineByCameraArchiveUseCaseProvider;

  // Waiting camera view model factory built from the three waiting use cases, RxSchedulers and
  // Preferences. Every WaitingCameraFragment receives this same instance.
  private Provider<WaitingCameraViewModelFactory> provideWaitingCameraViewModelFactoryProvider;

  // QR reader view model factory, made from nine inputs assigned earlier. Every QrReaderFragment
  // gets the same instance.
  private Provider<QrReaderViewModelFactory> provideQrReaderViewModelFactoryProvider;

  // Camera lookup by id over SimpleCamerasRepository. The router view model factory consumes it.
  private Provider<GetCameraByIdUseCase> provideGetCameraByIdUseCaseProvider;

  // Router view model factory. Every RouterActivity injection receives this one object.
  private Provider<RouterViewModelFactory> provideRouterViewModelFactoryProvider;

  // Camera list use case built from CamerasRepositoryImpl and ServerUrlRepository.
  // EnterOtpViewModel, the QR code and router view model factories, and
  // provideGetCameraListUseCase share it.
  private Provider<GetCameraListUseCase> provideGetCameraListUseCaseProvider;

  // QR code navigator built from Context and CameraSetState. ShowQrCodeFragment and the QR code
  // view model factory receive this same navigator.
  private Provider<ShowQrCodeNavigator> provideCameraPairQrCodeNavigatorProvider;

  // QR code view model factory built from the camera list use case, pair requests repository,
  // navigator, RxSchedulers and Preferences.
  private Provider<ShowQrCodeViewModelFactory> provideCameraPairQrCodeViewModelFactoryProvider;

  // QR reader navigator built from Context. It is set early in initialize because the QR reader
  // view model factory created in initialize2 takes it.
  private Provider<QrReaderNavigator> provideQrReaderNavigatorProvider;

  // Waiting camera navigator built from Context. WaitingCameraFragment and
  // provideWaitingCameraNavigator both get this instance.
  private Provider<WaitingCameraNavigator> provideWaitingCameraNavigatorProvider;

  // Router navigator built from Context. The router view model factory, RouterActivity and
  // provideRouterNavigator all receive the same object.
  private Provider<RouterNavigator> provideRouterNavigatorProvider;

  // Not memoized: each get returns a new factory. The top-level map and the AuthActivity
  // subcomponent's 13-entry map both point here.
  private Provider<ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent.Factory> authActivitySubcomponentFactoryProvider;

  // Returns a new RouterActivity subcomponent factory on each get.
  private Provider<ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent.Factory> routerActivitySubcomponentFactoryProvider;

  // Returns a new IntroActivity subcomponent factory on each get.
  private Provider<ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent.Factory> introActivitySubcomponentFactoryProvider;

  // Not memoized. It is read only through bindsConnectionObserverProvider.
  private Provider<ConnectionStatusImpl> connectionStatusImplProvider;

  // Not memoized, so each consumer built from it can get its own Repository. The memoized
  // repositories for cameras, account service, pair requests, camera-phone devices, profile and
  // push notifications each keep the one they received.
  private Provider<Repository> repositoryProvider;

  // Typed as an okhttp Interceptor even though the factory is named for an authenticator. It is
  // built from AccountHolder and goes only into the main OkHttpClient.
  private Provider<Interceptor> authenticatorProvider;

  // Main Retrofit built on the main OkHttpClient with both converter factories and the call
  // adapter factory. Nearly every API provider in this class is created from it.
  private Provider<Retrofit> providesRetrofitBuilderProvider;

  // ServerUrlRepository backed by Preferences. It is the second input of the camera list use case.
  private Provider<ServerUrlRepository> provideServerUrlRepositoryProvider;

  // Built from the registration and account holder repositories.
  private Provider<AuthorizeDeviceTokenUseCase> provideAuthorizeDeviceTokenUseCaseProvider;

  // Not memoized. Each get builds a new SharedViewModel on the single AccountService.
  private Provider<SharedViewModel> sharedViewModelProvider;

  // Not memoized. Each get builds a new SignInViewModel from AccountService, the discover
  // Retrofit, HostSelectionInterceptor and Preferences.
  private Provider<SignInViewModel> signInViewModelProvider;

  // Not memoized. Built from AccountService, AuthRepository, AccountHolder and Preferences.
  private Provider<ServerSelectionViewModel> serverSelectionViewModelProvider;

  // Not memoized. Built from AccountService, Preferences, CameraSetState and the camera list use
  // case.
  private Provider<EnterOtpViewModel> enterOtpViewModelProvider;

  // Not memoized. Built from Context and Preferences.
  private Provider<PreviewsViewModel> previewsViewModelProvider;

  // Not memoized. Built from Context and Preferences.
  private Provider<ModeSelectorViewModel> modeSelectorViewModelProvider;

  // Not memoized. Wraps the guest registration use case.
  private Provider<RegistrationViewModel> registrationViewModelProvider;

  // Not memoized. Built from Context and Preferences.
  private Provider<IntroViewModel> introViewModelProvider;

  // Not memoized. Built from Context and Preferences, like IntroViewModel.
  private Provider<RoleTutorialViewModel> roleTutorialViewModelProvider;

  // Reachable only from Builder.build. The setters reject null and build fills every null slot
  // with a default module, so none of the eleven arguments is null here.
  private DaggerAppComponent(AppModule appModuleParam, AndroidModule androidModuleParam,
      NetworkModule networkModuleParam, ApiModule apiModuleParam,
      UseCasesModule useCasesModuleParam, RepositoriesModule repositoriesModuleParam,
      StateModule stateModuleParam, QrReaderModule qrReaderModuleParam,
      WaitingCameraModule waitingCameraModuleParam, RouterModule routerModuleParam,
      CameraPairQrCodeModule cameraPairQrCodeModuleParam) {

    // Wiring is split into two methods. This call must come first, because initialize2 reads
    // fields it sets, such as cameraPhoneProfileRepositoryImplProvider,
    // pairRequestsRepositoryImplProvider, provideRouterNavigatorProvider and
    // provideLaunchDatesLoggerProvider.
    initialize(appModuleParam, androidModuleParam, networkModuleParam, apiModuleParam, useCasesModuleParam, repositoriesModuleParam, stateModuleParam, qrReaderModuleParam, waitingCameraModuleParam, routerModuleParam, cameraPairQrCodeModuleParam);
    // Finishes wiring; after this every provider field of the component is non-null.
    initialize2(appModuleParam, androidModuleParam, networkModuleParam, apiModuleParam, useCasesModuleParam, repositoriesModuleParam, stateModuleParam, qrReaderModuleParam, waitingCameraModuleParam, routerModuleParam, cameraPairQrCodeModuleParam);

  }

  // Starts a Builder with no modules set. Any module left unset is default-constructed in build.
  public static DaggerAppComponent.Builder builder() {
    return new DaggerAppComponent.Builder();
  }

  /**
   * Returns an instance of {@link AppComponent} configured with default values for each dependency
   * module
   */
  public static AppComponent create() {
    return new DaggerAppComponent.Builder().build();
  }

  // Class-keyed injector factories for the three activities: AuthActivity, RouterActivity and
  // IntroActivity. The map is rebuilt on every call, and no fragment classes are in it.
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The raw Provider casts widen each typed subcomponent factory provider to
    // Provider<AndroidInjector.Factory<?>>. The 3 passed to newMapBuilder matches the three put
    // calls.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(AuthActivity.class, (Provider) authActivitySubcomponentFactoryProvider).put(RouterActivity.class, (Provider) routerActivitySubcomponentFactoryProvider).put(IntroActivity.class, (Provider) introActivitySubcomponentFactoryProvider).build();
  }

  // Builds a new DispatchingAndroidInjector from the three-activity map each time
  // ZalravioApplication or the component-level AuthActivity injection asks for one.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second map, for string keys, is empty, so the injector finds factories by class only.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  // Maps each of the nine view model classes to its unmemoized provider. Example: the entry for
  // EnterOtpViewModel.class points at enterOtpViewModelProvider, whose every get builds a new
  // EnterOtpViewModel from the shared AccountService, Preferences, CameraSetState and camera list
  // use case.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    // The 9 passed to newMapBuilder equals the number of put calls. A view model added to the
    // graph needs both a provider field set in initialize and an entry here.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(9).put(SharedViewModel.class, (Provider) sharedViewModelProvider).put(SignInViewModel.class, (Provider) signInViewModelProvider).put(ServerSelectionViewModel.class, (Provider) serverSelectionViewModelProvider).put(EnterOtpViewModel.class, (Provider) enterOtpViewModelProvider).put(PreviewsViewModel.class, (Provider) previewsViewModelProvider).put(ModeSelectorViewModel.class, (Provider) modeSelectorViewModelProvider).put(RegistrationViewModel.class, (Provider) registrationViewModelProvider).put(IntroViewModel.class, (Provider) introViewModelProvider).put(RoleTutorialViewModel.class, (Provider) roleTutorialViewModelProvider).build();
  }

  // Returns a new ZalravioViewModelFactory over a freshly built map. Each activity and fragment
  // injection calls it, so screens never share a factory object, although the dependencies behind
  // the view models are shared.
  private ZalravioViewModelFactory getZalravioViewModelFactory() {
    return new ZalravioViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  // Creates the first half of the providers. Each factory create call captures the current value
  // of the fields it is given, so a field must be assigned before any later line passes it; moving
  // a line above its inputs would hand that factory a null provider, which fails only when the
  // value is first requested.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final AndroidModule androidModuleParam,
      final NetworkModule networkModuleParam, final ApiModule apiModuleParam,
      final UseCasesModule useCasesModuleParam, final RepositoriesModule repositoriesModuleParam,
      final StateModule stateModuleParam, final QrReaderModule qrReaderModuleParam,
      final WaitingCameraModule waitingCameraModuleParam, final RouterModule routerModuleParam,
      final CameraPairQrCodeModule cameraPairQrCodeModuleParam) {
    // Must stay first: almost every following line passes providesContextProvider.
    this.providesContextProvider = DoubleCheck.provider(AndroidModule_ProvidesContextFactory.create(androidModuleParam));
    this.provideQrReaderNavigatorProvider = DoubleCheck.provider(QrReaderModule_ProvideQrReaderNavigatorFactory.create(qrReaderModuleParam, providesContextProvider));
    this.provideWaitingCameraNavigatorProvider = DoubleCheck.provider(WaitingCameraModule_ProvideWaitingCameraNavigatorFactory.create(waitingCameraModuleParam, providesContextProvider));
    this.provideRouterNavigatorProvider = DoubleCheck.provider(RouterModule_ProvideRouterNavigatorFactory.create(routerModuleParam, providesContextProvider));
    // An anonymous Provider without DoubleCheck, so each lookup through the injector map gets a
    // new AuthActivitySubcomponentFactory. These factories hold no state, so sharing one would
    // change nothing.
    this.authActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent.Factory get() {
        return new AuthActivitySubcomponentFactory();
      }
    };
    // Same pattern as the AuthActivity provider: a new RouterActivity factory on each get.
    this.routerActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent.Factory get() {
        return new RouterActivitySubcomponentFactory();
      }
    };
    // Same pattern: a new IntroActivity factory on each get.
    this.introActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent.Factory get() {
        return new IntroActivitySubcomponentFactory();
      }
    };
    // Preferences is set before AccountHolder, HostSelectionInterceptor, LaunchDatesLogger and
    // every view model that reads it, since all of those are created from this field.
    this.bindsSharedPreferenceModelProvider = DoubleCheck.provider((Provider) SharedPreferencesImpl_Factory.create());
    // AccountHolder is a component-wide single instance. ZalravioApplication, both authenticator
    // providers and several repositories all receive this same object.
    this.accountHolderProvider = DoubleCheck.provider(AccountHolder_Factory.create(bindsSharedPreferenceModelProvider));
    // Only Context is needed here, so this line could sit anywhere after the Context line.
    this.provideSetUpAmplitudeUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideSetUpAmplitudeUseCaseFactory.create(useCasesModuleParam, providesContextProvider));
    // The database has to exist before the four database-backed repositories created later in
    // initialize and initialize2.
    this.providesZalravioDataBaseProvider = DoubleCheck.provider(AndroidModule_ProvidesZalravioDataBaseFactory.create(androidModuleParam, providesContextProvider));
    this.provideCountOfLaunchingAppRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideCountOfLaunchingAppRepositoryFactory.create(repositoriesModuleParam, providesZalravioDataBaseProvider));
    this.providesGetCountOfLaunchingApplicationProvider = DoubleCheck.provider(UseCasesModule_ProvidesGetCountOfLaunchingApplicationFactory.create(useCasesModuleParam, provideCountOfLaunchingAppRepositoryProvider));
    this.providesCountOfLaunchingAppProvider = DoubleCheck.provider(UseCasesModule_ProvidesCountOfLaunchingAppFactory.create(useCasesModuleParam, provideCountOfLaunchingAppRepositoryProvider));
    // The launch dates logger is memoized. ZalravioApplication and the router view model factory
    // get the same instance.
    this.provideLaunchDatesLoggerProvider = DoubleCheck.provider(UseCasesModule_ProvideLaunchDatesLoggerFactory.create(useCasesModuleParam, bindsSharedPreferenceModelProvider, accountHolderProvider, providesGetCountOfLaunchingApplicationProvider, providesCountOfLaunchingAppProvider));
    // Left unwrapped because the next line memoizes it under the ConnectionStatus type.
    this.connectionStatusImplProvider = ConnectionStatusImpl_Factory.create(providesContextProvider);
    this.bindsConnectionObserverProvider = DoubleCheck.provider((Provider) connectionStatusImplProvider);
    // Repository_Factory stays unwrapped. Each camera, account service, pair request, device,
    // profile and push repository calls get on it once, and each keeps its result.
    this.repositoryProvider = Repository_Factory.create(bindsConnectionObserverProvider);
    this.providesCallAdapterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesCallAdapterFactoryFactory.create(networkModuleParam));
    this.providesObjectMapperProvider = DoubleCheck.provider(NetworkModule_ProvidesObjectMapperFactory.create(networkModuleParam));
    this.providesJsonApiFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesJsonApiFactoryFactory.create(networkModuleParam, providesObjectMapperProvider));
    this.providesJacksonFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesJacksonFactoryFactory.create(networkModuleParam, providesObjectMapperProvider));
    this.hostSelectionInterceptorProvider = DoubleCheck.provider(HostSelectionInterceptor_Factory.create(bindsSharedPreferenceModelProvider));
    this.loggingInterceptorProvider = DoubleCheck.provider(NetworkModule_LoggingInterceptorFactory.create(networkModuleParam));
    // Both this Interceptor and the Authenticator on the next line are built from the same
    // AccountHolder, and the main OkHttpClient receives both.
    this.authenticatorProvider = DoubleCheck.provider(NetworkModule_AuthenticatorFactory.create(networkModuleParam, accountHolderProvider));
    this.providesAuthenticatorProvider = DoubleCheck.provider(NetworkModule_ProvidesAuthenticatorFactory.create(networkModuleParam, accountHolderProvider));
    this.providesUserAgentProvider = DoubleCheck.provider(NetworkModule_ProvidesUserAgentFactory.create(networkModuleParam));
    this.providesSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesSocketFactoryFactory.create(networkModuleParam));
    this.providesCacheProvider = DoubleCheck.provider(NetworkModule_ProvidesCacheFactory.create(networkModuleParam));
    // Needs the eight providers assigned just above, plus Context; the ObjectMapper and converter
    // lines are not inputs of the client.
    this.providesOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(networkModuleParam, hostSelectionInterceptorProvider, loggingInterceptorProvider, authenticatorProvider, providesAuthenticatorProvider, providesUserAgentProvider, providesSocketFactoryProvider, providesCacheProvider, providesContextProvider));
    // The main Retrofit needs the client and all three converter and call adapter providers, so it
    // comes after them. Each ApiModule API created from it shares this single Retrofit.
    this.providesRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvidesRetrofitBuilderFactory.create(networkModuleParam, providesCallAdapterFactoryProvider, providesJsonApiFactoryProvider, providesJacksonFactoryProvider, providesOkHttpClientProvider));
    this.providesCamerasApiProvider = DoubleCheck.provider(ApiModule_ProvidesCamerasApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideCameraSetStateProvider = DoubleCheck.provider(StateModule_ProvideCameraSetStateFactory.create(stateModuleParam));
    this.camerasRepositoryImplProvider = DoubleCheck.provider(CamerasRepositoryImpl_Factory.create(repositoryProvider, providesCamerasApiProvider, provideCameraSetStateProvider));
    // The raw cast passes the CamerasRepositoryImpl provider where HlsStreamLiveManager_Factory
    // expects another declared type; the value supplied is this same single repository instance.
    this.hlsStreamLiveManagerProvider = DoubleCheck.provider(HlsStreamLiveManager_Factory.create((Provider) camerasRepositoryImplProvider));
    this.providesDevicesApiProvider = DoubleCheck.provider(ApiModule_ProvidesDevicesApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.providesCustomersApiProvider = DoubleCheck.provider(ApiModule_ProvidesCustomersApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.androidUtilsProvider = AndroidUtils_Factory.create(providesContextProvider);
    this.bindsUtilModelProvider = DoubleCheck.provider((Provider) androidUtilsProvider);
    // Needs AccountHolder, the Repository factory, both APIs and ContextUtils, so it follows all
    // of them.
    this.accountServiceImplProvider = AccountServiceImpl_Factory.create(accountHolderProvider, repositoryProvider, providesDevicesApiProvider, providesCustomersApiProvider, bindsUtilModelProvider);
    this.bindsAccountModelProvider = DoubleCheck.provider((Provider) accountServiceImplProvider);
    this.sharedViewModelProvider = SharedViewModel_Factory.create(bindsAccountModelProvider);
    // Omits host selection, both authenticators, user agent and cache compared with the main
    // client on the line above it in the network group.
    this.providesOkHttpClientDiscoverProvider = DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientDiscoverFactory.create(networkModuleParam, loggingInterceptorProvider, providesSocketFactoryProvider, providesContextProvider));
    // Same converter and call adapter factories as the main Retrofit, but built on the discover
    // client.
    this.providesRetrofitDiscoverBuilderProvider = DoubleCheck.provider(NetworkModule_ProvidesRetrofitDiscoverBuilderFactory.create(networkModuleParam, providesCallAdapterFactoryProvider, providesJsonApiFactoryProvider, providesJacksonFactoryProvider, providesOkHttpClientDiscoverProvider));
    // Receives the discover Retrofit together with the same HostSelectionInterceptor that the main
    // client holds.
    this.signInViewModelProvider = SignInViewModel_Factory.create(bindsAccountModelProvider, providesRetrofitDiscoverBuilderProvider, hostSelectionInterceptorProvider, bindsSharedPreferenceModelProvider);
    this.providesAuthApiProvider = DoubleCheck.provider(ApiModule_ProvidesAuthApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.authRepositoryImplProvider = AuthRepositoryImpl_Factory.create(providesAuthApiProvider);
    // The explicit this here and the bare field names elsewhere refer to the same fields; there is
    // no local variable to disambiguate.
    this.providesAuthRepositoryProvider = DoubleCheck.provider((Provider) this.authRepositoryImplProvider);
    this.serverSelectionViewModelProvider = ServerSelectionViewModel_Factory.create(bindsAccountModelProvider, providesAuthRepositoryProvider, accountHolderProvider, bindsSharedPreferenceModelProvider);
    this.provideServerUrlRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideServerUrlRepositoryFactory.create(repositoriesModuleParam, bindsSharedPreferenceModelProvider));
    // The camera list use case is placed before EnterOtpViewModel on the next line, because that
    // view model takes it.
    this.provideGetCameraListUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetCameraListUseCaseFactory.create(useCasesModuleParam, ((Provider) camerasRepositoryImplProvider), provideServerUrlRepositoryProvider));
    this.enterOtpViewModelProvider = EnterOtpViewModel_Factory.create(bindsAccountModelProvider, bindsSharedPreferenceModelProvider, provideCameraSetStateProvider, provideGetCameraListUseCaseProvider);
    this.previewsViewModelProvider = PreviewsViewModel_Factory.create(providesContextProvider, bindsSharedPreferenceModelProvider);
    this.modeSelectorViewModelProvider = ModeSelectorViewModel_Factory.create(providesContextProvider, bindsSharedPreferenceModelProvider);
    this.provideRegistrationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideRegistrationRepositoryFactory.create(repositoriesModuleParam, bindsAccountModelProvider, accountHolderProvider, providesAuthRepositoryProvider));
    this.provideDeviceRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideDeviceRepositoryFactory.create(repositoriesModuleParam, bindsSharedPreferenceModelProvider));
    this.provideAccountHolderRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAccountHolderRepositoryFactory.create(repositoriesModuleParam, providesContextProvider, bindsSharedPreferenceModelProvider, accountHolderProvider, providesAuthRepositoryProvider));
    this.provideRegisterGuestDeviceUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideRegisterGuestDeviceUseCaseFactory.create(useCasesModuleParam, provideRegistrationRepositoryProvider, provideDeviceRepositoryProvider, provideAccountHolderRepositoryProvider));
    this.registrationViewModelProvider = RegistrationViewModel_Factory.create(provideRegisterGuestDeviceUseCaseProvider);
    this.introViewModelProvider = IntroViewModel_Factory.create(providesContextProvider, bindsSharedPreferenceModelProvider);
    this.roleTutorialViewModelProvider = RoleTutorialViewModel_Factory.create(providesContextProvider, bindsSharedPreferenceModelProvider);
    // The platform SharedPreferences is first needed by DeviceIdComparator later in initialize, so
    // it sits above that line.
    this.sharedPreferencesProvider = DoubleCheck.provider(AndroidModule_SharedPreferencesFactory.create(androidModuleParam, providesContextProvider));
    // Same inputs as the main Retrofit on the main client, yet memoized separately, so the Builder
    // returned by provideRetrofitBuilder is a different object from the main Retrofit.
    this.providesRetrofitCustomBuilderProvider = DoubleCheck.provider(NetworkModule_ProvidesRetrofitCustomBuilderFactory.create(networkModuleParam, providesCallAdapterFactoryProvider, providesJsonApiFactoryProvider, providesJacksonFactoryProvider, providesOkHttpClientProvider));
    this.providesCameraPhoneDevicesApiProvider = DoubleCheck.provider(ApiModule_ProvidesCameraPhoneDevicesApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.providesPairRequestsApiProvider = DoubleCheck.provider(ApiModule_ProvidesPairRequestsApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.pairRequestsRepositoryImplProvider = DoubleCheck.provider(PairRequestsRepositoryImpl_Factory.create(repositoryProvider, providesPairRequestsApiProvider));
    // The raw cast passes the pair requests repository provider under the interface type the use
    // case factory declares.
    this.providePairDeviceViaBarcodeUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidePairDeviceViaBarcodeUseCaseFactory.create(useCasesModuleParam, providesCameraPhoneDevicesApiProvider, bindsSharedPreferenceModelProvider, ((Provider) this.pairRequestsRepositoryImplProvider)));
    this.providePairWebMonitorViaBarcodeUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvidePairWebMonitorViaBarcodeUseCaseFactory.create(useCasesModuleParam, ((Provider) this.pairRequestsRepositoryImplProvider)));
    this.provideRxSchedulersProvider = DoubleCheck.provider(AppModule_ProvideRxSchedulersFactory.create(appModuleParam));
    this.cameraPhoneDevicesRepositoryImplProvider = DoubleCheck.provider(CameraPhoneDevicesRepositoryImpl_Factory.create(repositoryProvider, providesCameraPhoneDevicesApiProvider));
    this.provideRegisterDeviceAsCameraPhoneUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideRegisterDeviceAsCameraPhoneUseCaseFactory.create(useCasesModuleParam, ((Provider) cameraPhoneDevicesRepositoryImplProvider), provideDeviceRepositoryProvider));
    this.provideBarcodeScannerRemoteConfigRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideBarcodeScannerRemoteConfigRepositoryFactory.create(repositoriesModuleParam, providesContextProvider));
    this.provideGetBarcodeScannerFooterTextUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetBarcodeScannerFooterTextUseCaseFactory.create(useCasesModuleParam, provideBarcodeScannerRemoteConfigRepositoryProvider));
    this.provideGetBarcodeScannerHeaderTextUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetBarcodeScannerHeaderTextUseCaseFactory.create(useCasesModuleParam, provideBarcodeScannerRemoteConfigRepositoryProvider));
    this.provideCoroutineDispatchersProvider = DoubleCheck.provider(AppModule_ProvideCoroutineDispatchersFactory.create(appModuleParam));
    this.provideLinkParserProvider = DoubleCheck.provider(AppModule_ProvideLinkParserFactory.create(appModuleParam));
    this.provideRemoteConfigRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideRemoteConfigRepositoryFactory.create(repositoriesModuleParam));
    this.provideGetAndSaveGaidUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetAndSaveGaidUseCaseFactory.create(useCasesModuleParam, provideAccountHolderRepositoryProvider));
    this.provideLoadAndSaveRemoteConfigUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideLoadAndSaveRemoteConfigUseCaseFactory.create(useCasesModuleParam, provideRemoteConfigRepositoryProvider));
    this.provideRefreshAuthTokenUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideRefreshAuthTokenUseCaseFactory.create(useCasesModuleParam, provideAccountHolderRepositoryProvider));
    this.provideAuthorizeDeviceTokenUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideAuthorizeDeviceTokenUseCaseFactory.create(useCasesModuleParam, provideRegistrationRepositoryProvider, provideAccountHolderRepositoryProvider));
    this.provideWaitingCameraByIdUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideWaitingCameraByIdUseCaseFactory.create(useCasesModuleParam, ((Provider) camerasRepositoryImplProvider)));
    this.provideWaitingArchiveByCameraIdUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideWaitingArchiveByCameraIdUseCaseFactory.create(useCasesModuleParam, ((Provider) camerasRepositoryImplProvider)));
    this.provideWaitingTimelineByCameraArchiveUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideWaitingTimelineByCameraArchiveUseCaseFactory.create(useCasesModuleParam, ((Provider) camerasRepositoryImplProvider)));
    // Uses sharedPreferencesProvider, the platform preferences, not
    // bindsSharedPreferenceModelProvider.
    this.deviceIdComparatorProvider = DoubleCheck.provider(AndroidModule_DeviceIdComparatorFactory.create(androidModuleParam, sharedPreferencesProvider));
    this.providesSimpleCamerasApiProvider = DoubleCheck.provider(ApiModule_ProvidesSimpleCamerasApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideSimpleCamerasRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideSimpleCamerasRepositoryFactory.create(repositoriesModuleParam, providesSimpleCamerasApiProvider));
    this.provideCheckIfCachedCamerasExistsUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideCheckIfCachedCamerasExistsUseCaseFactory.create(useCasesModuleParam, ((Provider) camerasRepositoryImplProvider)));
    this.provideDateOfStartingOfLastRecordingRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideDateOfStartingOfLastRecordingRepositoryFactory.create(repositoriesModuleParam, providesZalravioDataBaseProvider));
    this.provideShouldSendDateOfStartingOfLastRecordingEventUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideShouldSendDateOfStartingOfLastRecordingEventUseCaseFactory.create(useCasesModuleParam, provideDateOfStartingOfLastRecordingRepositoryProvider));
    this.provideDateOfViewerLaunchingRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideDateOfViewerLaunchingRepositoryFactory.create(repositoriesModuleParam, providesZalravioDataBaseProvider));
    this.provideShouldSendDateOfViewerLaunchingUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideShouldSendDateOfViewerLaunchingUseCaseFactory.create(useCasesModuleParam, provideDateOfViewerLaunchingRepositoryProvider));
    this.provideUpdateDateOfStartingOfLastRecordingEventUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideUpdateDateOfStartingOfLastRecordingEventUseCaseFactory.create(useCasesModuleParam, provideDateOfStartingOfLastRecordingRepositoryProvider));
    this.provideUpdateDateOfViewerLaunchingUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideUpdateDateOfViewerLaunchingUseCaseFactory.create(useCasesModuleParam, provideDateOfViewerLaunchingRepositoryProvider));
    this.providesCameraSharedLinkApiProvider = DoubleCheck.provider(ApiModule_ProvidesCameraSharedLinkApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideSharedLinkRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideSharedLinkRepositoryFactory.create(repositoriesModuleParam, providesCameraSharedLinkApiProvider));
    this.provideCameraPhoneProfileApiProvider = DoubleCheck.provider(ApiModule_ProvideCameraPhoneProfileApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.cameraPhoneProfileRepositoryImplProvider = DoubleCheck.provider(CameraPhoneProfileRepositoryImpl_Factory.create(repositoryProvider, provideCameraPhoneProfileApiProvider));
    this.provideGetProfileAndUpdateCacheUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetProfileAndUpdateCacheUseCaseFactory.create(useCasesModuleParam, ((Provider) cameraPhoneProfileRepositoryImplProvider)));
    // Last line of the first half. The profile repository provider set two lines above is read
    // again by the first line of initialize2.
    this.provideCheckPremiumFromCacheUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideCheckPremiumFromCacheUseCaseFactory.create(useCasesModuleParam, ((Provider) cameraPhoneProfileRepositoryImplProvider)));
  }

  // Finishes the wiring. It relies on fields set by initialize, such as the profile repository,
  // the pair requests repository, the camera list use case, the navigators and the launch dates
  // logger, so it must run after it.
  @SuppressWarnings("unchecked")
  private void initialize2(final AppModule appModuleParam, final AndroidModule androidModuleParam,
      final NetworkModule networkModuleParam, final ApiModule apiModuleParam,
      final UseCasesModule useCasesModuleParam, final RepositoriesModule repositoriesModuleParam,
      final StateModule stateModuleParam, final QrReaderModule qrReaderModuleParam,
      final WaitingCameraModule waitingCameraModuleParam, final RouterModule routerModuleParam,
      final CameraPairQrCodeModule cameraPairQrCodeModuleParam) {
    // Reads cameraPhoneProfileRepositoryImplProvider, which initialize has already set.
    this.provideActivatePremiumUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideActivatePremiumUseCaseFactory.create(useCasesModuleParam, ((Provider) cameraPhoneProfileRepositoryImplProvider)));
    this.providesPushNotificationApiProvider = DoubleCheck.provider(ApiModule_ProvidesPushNotificationApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.pushNotificationRepositoryImplProvider = DoubleCheck.provider(PushNotificationRepositoryImpl_Factory.create(repositoryProvider, providesPushNotificationApiProvider));
    // Needs the push repository from the line above and AccountService from initialize.
    this.provideLogoutUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideLogoutUseCaseFactory.create(useCasesModuleParam, (Provider) this.pushNotificationRepositoryImplProvider, bindsAccountModelProvider));
    // Combines the profile fetch-and-cache use case and RxSchedulers, both from initialize.
    this.provideUpdateProfileCacheEveryFifteenSecondsProvider = DoubleCheck.provider(UseCasesModule_ProvideUpdateProfileCacheEveryFifteenSecondsFactory.create(useCasesModuleParam, provideGetProfileAndUpdateCacheUseCaseProvider, provideRxSchedulersProvider));
    this.provideCreateSharedLinkPackageUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideCreateSharedLinkPackageUseCaseFactory.create(useCasesModuleParam, provideSharedLinkRepositoryProvider));
    this.provideFirebaseInstanceIdRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideFirebaseInstanceIdRepositoryFactory.create(repositoriesModuleParam));
    this.provideSubscribeToPushNotificationUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideSubscribeToPushNotificationUseCaseFactory.create(useCasesModuleParam, ((Provider) this.pushNotificationRepositoryImplProvider), provideFirebaseInstanceIdRepositoryProvider));
    // The ReviewManager is created right before the in-app review repository, its one consumer.
    this.provideReviewManagerProvider = DoubleCheck.provider(AndroidModule_ProvideReviewManagerFactory.create(androidModuleParam, providesContextProvider));
    this.provideInAppReviewRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideInAppReviewRepositoryFactory.create(repositoriesModuleParam, provideReviewManagerProvider, bindsSharedPreferenceModelProvider));
    this.provideDatesOfMonitorLaunchingRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideDatesOfMonitorLaunchingRepositoryFactory.create(repositoriesModuleParam, providesZalravioDataBaseProvider));
    this.provideStartInAppReviewFlowUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideStartInAppReviewFlowUseCaseFactory.create(useCasesModuleParam, provideInAppReviewRepositoryProvider, provideDatesOfMonitorLaunchingRepositoryProvider));
    this.provideAddNewDateOfMonitorLaunchingUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideAddNewDateOfMonitorLaunchingUseCaseFactory.create(useCasesModuleParam, provideDatesOfMonitorLaunchingRepositoryProvider));
    this.providesStreamsApiProvider = DoubleCheck.provider(ApiModule_ProvidesStreamsApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideStreamsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideStreamsRepositoryFactory.create(repositoriesModuleParam, providesStreamsApiProvider));
    this.provideCreateStreamUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideCreateStreamUseCaseFactory.create(useCasesModuleParam, provideStreamsRepositoryProvider));
    this.providesLocalSettingsApiProvider = DoubleCheck.provider(ApiModule_ProvidesLocalSettingsApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideLocalSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideLocalSettingsRepositoryFactory.create(repositoriesModuleParam, providesLocalSettingsApiProvider));
    this.provideCameraphoneLocalSettingsStateProvider = DoubleCheck.provider(StateModule_ProvideCameraphoneLocalSettingsStateFactory.create(stateModuleParam, bindsSharedPreferenceModelProvider));
    this.provideCameraphoneCamerasStateProvider = DoubleCheck.provider(StateModule_ProvideCameraphoneCamerasStateFactory.create(stateModuleParam));
    this.providesCameraphoneCamerasApiProvider = DoubleCheck.provider(ApiModule_ProvidesCameraphoneCamerasApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideCameraphoneCamerasRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideCameraphoneCamerasRepositoryFactory.create(repositoriesModuleParam, providesCameraphoneCamerasApiProvider));
    this.providesBatteryStatusApiProvider = DoubleCheck.provider(ApiModule_ProvidesBatteryStatusApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideBatteryStatusRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideBatteryStatusRepositoryFactory.create(repositoriesModuleParam, providesBatteryStatusApiProvider));
    this.provideBatteryStatusObserveUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideBatteryStatusObserveUseCaseFactory.create(useCasesModuleParam, provideBatteryStatusRepositoryProvider));
    this.providesFeedbackApiProvider = DoubleCheck.provider(ApiModule_ProvidesFeedbackApiFactory.create(apiModuleParam, providesRetrofitBuilderProvider));
    this.provideAppsFlyerRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAppsFlyerRepositoryFactory.create(repositoriesModuleParam, providesContextProvider));
    this.provideGetAppsFlyerDeepLinkUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetAppsFlyerDeepLinkUseCaseFactory.create(useCasesModuleParam, provideAppsFlyerRepositoryProvider));
    // All five inputs already exist: the three waiting use cases and RxSchedulers come from
    // initialize, and Preferences was set near the start.
    this.provideWaitingCameraViewModelFactoryProvider = DoubleCheck.provider(WaitingCameraModule_ProvideWaitingCameraViewModelFactoryFactory.create(waitingCameraModuleParam, provideWaitingCameraByIdUseCaseProvider, provideWaitingArchiveByCameraIdUseCaseProvider, provideWaitingTimelineByCameraArchiveUseCaseProvider, provideRxSchedulersProvider, bindsSharedPreferenceModelProvider));
    // The nine inputs come from both halves of the wiring. The QR reader navigator was set at the
    // start of initialize so that it would exist here.
    this.provideQrReaderViewModelFactoryProvider = DoubleCheck.provider(QrReaderModule_ProvideQrReaderViewModelFactoryFactory.create(qrReaderModuleParam, provideGetBarcodeScannerFooterTextUseCaseProvider, provideGetBarcodeScannerHeaderTextUseCaseProvider, providePairDeviceViaBarcodeUseCaseProvider, providePairWebMonitorViaBarcodeUseCaseProvider, provideCoroutineDispatchersProvider, provideRxSchedulersProvider, provideQrReaderNavigatorProvider, provideRegisterDeviceAsCameraPhoneUseCaseProvider, providesContextProvider));
    // The navigator is created before the view model factory on the next line, which takes it as
    // an input.
    this.provideCameraPairQrCodeNavigatorProvider = DoubleCheck.provider(CameraPairQrCodeModule_ProvideCameraPairQrCodeNavigatorFactory.create(cameraPairQrCodeModuleParam, providesContextProvider, provideCameraSetStateProvider));
    // Reuses the single camera list use case and the single pair requests repository that
    // initialize built.
    this.provideCameraPairQrCodeViewModelFactoryProvider = DoubleCheck.provider(CameraPairQrCodeModule_ProvideCameraPairQrCodeViewModelFactoryFactory.create(cameraPairQrCodeModuleParam, provideGetCameraListUseCaseProvider, ((Provider) this.pairRequestsRepositoryImplProvider), provideCameraPairQrCodeNavigatorProvider, provideRxSchedulersProvider, bindsSharedPreferenceModelProvider));
    this.provideGetCameraByIdUseCaseProvider = DoubleCheck.provider(UseCasesModule_ProvideGetCameraByIdUseCaseFactory.create(useCasesModuleParam, provideSimpleCamerasRepositoryProvider));
    // Among its inputs are the router navigator and the launch dates logger from initialize, the
    // same objects ZalravioApplication and RouterActivity receive.
    this.provideRouterViewModelFactoryProvider = DoubleCheck.provider(RouterModule_ProvideRouterViewModelFactoryFactory.create(routerModuleParam, provideGetCameraListUseCaseProvider, provideGetCameraByIdUseCaseProvider, provideCoroutineDispatchersProvider, bindsSharedPreferenceModelProvider, provideRouterNavigatorProvider, provideLaunchDatesLoggerProvider, provideCameraSetStateProvider));
  }

  // Returns the memoized QR reader navigator; repeated calls return the same object.
  @Override
  public QrReaderNavigator provideQrReaderNavigator() {
    return provideQrReaderNavigatorProvider.get();
  }

  @Override
  public WaitingCameraNavigator provideWaitingCameraNavigator() {
    return provideWaitingCameraNavigatorProvider.get();
  }

  @Override
  public RouterNavigator provideRouterNavigator() {
    return provideRouterNavigatorProvider.get();
  }

  // Sets ZalravioApplication's injector, AccountHolder, amplitude setup use case and launch dates
  // logger. See injectZalravioApplication.
  @Override
  public void inject(ZalravioApplication zalravioApplication) {
    injectZalravioApplication(zalravioApplication);
  }

  // No members are injected for ZalravioAnalytics. The call has no effect.
  @Override
  public void inject(ZalravioAnalytics zalravioAnalytics) {
  }

  // Every player passed here receives the one shared HlsStreamLiveManager.
  @Override
  public void inject(ZalravioExoPlayer exoPlayer) {
    injectZalravioExoPlayer(exoPlayer);
  }

  // The body is empty, so no members of the handler are set by this call.
  @Override
  public void inject(CameramodeServerPolling handler) {
  }

  // Uses the component-level three-activity injector map, not the 13-entry map built inside
  // AuthActivitySubcomponentImpl. An AuthActivity injected here therefore gets a dispatcher with
  // no fragment entries.
  @Override
  public void inject(AuthActivity authActivity) {
    injectAuthActivity(authActivity);
  }

  // A new builder on each call. Glide components created from it read the outer component's main
  // OkHttpClient.
  @Override
  public GlideComponent.Builder glideComponentBuilder() {
    return new GlideComponentBuilder();
  }

  // The platform SharedPreferences, distinct from what providePreferences returns.
  @Override
  public SharedPreferences provideSharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  // Returns the memoized custom Retrofit.Builder, so all callers receive the same Builder object,
  // not the main Retrofit.
  @Override
  public Retrofit.Builder provideRetrofitBuilder() {
    return providesRetrofitCustomBuilderProvider.get();
  }

  // Returns the single Preferences instance shared across the graph.
  @Override
  public Preferences providePreferences() {
    return bindsSharedPreferenceModelProvider.get();
  }

  @Override
  public CameraPhoneDevicesApi provideCameraPhoneDevicesApi() {
    return providesCameraPhoneDevicesApiProvider.get();
  }

  // The provider's type is the Impl class; its value is returned as the PairRequestsRepository
  // interface with no cast.
  @Override
  public PairRequestsRepository providePairRequestsRepository() {
    return pairRequestsRepositoryImplProvider.get();
  }

  @Override
  public PairDeviceViaBarcodeUseCase providePairDeviceViaBarcodeUseCase() {
    return providePairDeviceViaBarcodeUseCaseProvider.get();
  }

  @Override
  public PairWebMonitorViaBarcodeUseCase providePairWebMonitorViaBarcodeUseCase() {
    return providePairWebMonitorViaBarcodeUseCaseProvider.get();
  }

  @Override
  public RxSchedulers providesRxSchedulers() {
    return provideRxSchedulersProvider.get();
  }

  @Override
  public Context provideContext() {
    return providesContextProvider.get();
  }

  @Override
  public RegisterDeviceAsCameraPhoneUseCase provideRegisterDeviceAsCameraPhoneUseCase() {
    return provideRegisterDeviceAsCameraPhoneUseCaseProvider.get();
  }

  @Override
  public DeviceRepository provideDeviceRepository() {
    return provideDeviceRepositoryProvider.get();
  }

  @Override
  public BarcodeScannerRemoteConfigRepository provideBarcodeScannerRemoteConfigRepository() {
    return provideBarcodeScannerRemoteConfigRepositoryProvider.get();
  }

  @Override
  public GetBarcodeScannerFooterTextUseCase provideGetBarcodeScannerFooterTextUseCase() {
    return provideGetBarcodeScannerFooterTextUseCaseProvider.get();
  }

  @Override
  public GetBarcodeScannerHeaderTextUseCase provideGetBarcodeScannerHeaderTextUseCase() {
    return provideGetBarcodeScannerHeaderTextUseCaseProvider.get();
  }

  @Override
  public CoroutineDispatchers provideCoroutineDispatchers() {
    return provideCoroutineDispatchersProvider.get();
  }

  @Override
  public LinkParser provideLinkParser() {
    return provideLinkParserProvider.get();
  }

  @Override
  public AccountHolderRepository provideAccountHolderRepository() {
    return provideAccountHolderRepositoryProvider.get();
  }

  @Override
  public RemoteConfigRepository provideRemoteConfigRepository() {
    return provideRemoteConfigRepositoryProvider.get();
  }

  @Override
  public GetAndSaveGaidUseCase provideGetAndSaveGaidUseCase() {
    return provideGetAndSaveGaidUseCaseProvider.get();
  }

  @Override
  public LoadAndSaveRemoteConfigUseCase provideLoadAndSaveRemoteConfigUseCase() {
    return provideLoadAndSaveRemoteConfigUseCaseProvider.get();
  }

  @Override
  public ViewModelProvider.Factory provideViewModelProvider() {
    // A new factory comes back on each call. See getZalravioViewModelFactory.
    return getZalravioViewModelFactory();
  }

  @Override
  public AccountService provideAccountService() {
    return bindsAccountModelProvider.get();
  }

  @Override
  public RegistrationRepository provideRegistrationRepository() {
    return provideRegistrationRepositoryProvider.get();
  }

  @Override
  public RegisterGuestDeviceUseCase provideRegisterGuestDeviceUseCase() {
    return provideRegisterGuestDeviceUseCaseProvider.get();
  }

  @Override
  public AuthRepository provideAuthRepository() {
    return providesAuthRepositoryProvider.get();
  }

  @Override
  public HostSelectionInterceptor provideHostSelectionInterceptor() {
    return hostSelectionInterceptorProvider.get();
  }

  @Override
  public AccountHolder provideAccountHolder() {
    return accountHolderProvider.get();
  }

  @Override
  public RefreshAuthTokenUseCase providesRefreshAuthTokenUseCase() {
    return provideRefreshAuthTokenUseCaseProvider.get();
  }

  @Override
  public AuthorizeDeviceTokenUseCase provideAuthorizeDeviceTokenUseCase() {
    return provideAuthorizeDeviceTokenUseCaseProvider.get();
  }

  @Override
  public WaitingCameraByIdUseCase provideWaitingCameraByIdUseCase() {
    return provideWaitingCameraByIdUseCaseProvider.get();
  }

  @Override
  public WaitingArchiveByCameraIdUseCase provideWaitingArchiveByCameraIdUseCase() {
    return provideWaitingArchiveByCameraIdUseCaseProvider.get();
  }

  @Override
  public WaitingTimelineByCameraArchiveUseCase WaitingTimelineByCameraArchiveUseCase() {
    return provideWaitingTimelineByCameraArchiveUseCaseProvider.get();
  }

  // The explicit cast narrows the Impl value to the interface declared by this method.
  @Override
  public CameraPhoneDevicesRepository provideCameraPhoneDevicesRepository() {
    return ((CameraPhoneDevicesRepository) cameraPhoneDevicesRepositoryImplProvider.get());
  }

  @Override
  public DeviceIdComparator provideDeviceIdComparator() {
    return deviceIdComparatorProvider.get();
  }

  @Override
  public SimpleCamerasRepository provideSimpleCamerasRepository() {
    return provideSimpleCamerasRepositoryProvider.get();
  }

  @Override
  public GetCachedCamerasUseCase provideGetCachedCamerasUseCase() {
    return provideCheckIfCachedCamerasExistsUseCaseProvider.get();
  }

  // Returns the same CamerasRepositoryImpl instance that the HLS manager and the camera use cases
  // hold.
  @Override
  public CamerasRepository provideCamerasRepository() {
    return ((CamerasRepository) camerasRepositoryImplProvider.get());
  }

  @Override
  public ShouldSendDateOfStartingOfLastRecordingEventUseCase provideShouldSendDateOfStartingOfLastRecordingEventUseCase(
      ) {
    return provideShouldSendDateOfStartingOfLastRecordingEventUseCaseProvider.get();
  }

  @Override
  public ShouldSendDateOfViewerLaunchingUseCase provideShouldSendDateOfViewerLaunchingUseCase() {
    return provideShouldSendDateOfViewerLaunchingUseCaseProvider.get();
  }

  @Override
  public UpdateDateOfStartingOfLastRecordingEventUseCase provideUpdateDateOfStartingOfLastRecordingEventUseCase(
      ) {
    return provideUpdateDateOfStartingOfLastRecordingEventUseCaseProvider.get();
  }

  @Override
  public UpdateDateOfViewerLaunchingUseCase provideUpdateDateOfViewerLaunchingUseCase() {
    return provideUpdateDateOfViewerLaunchingUseCaseProvider.get();
  }

  @Override
  public DateOfViewerLaunchingRepository provideDateOfViewerLaunchingRepository() {
    return provideDateOfViewerLaunchingRepositoryProvider.get();
  }

  @Override
  public DateOfStartingOfLastRecordingRepository provideDateOfStartingOfLastRecordingRepository() {
    return provideDateOfStartingOfLastRecordingRepositoryProvider.get();
  }

  @Override
  public SharedLinkRepository provideSharedLinkRepository() {
    return provideSharedLinkRepositoryProvider.get();
  }

  @Override
  public ServerUrlRepository provideServerUrlRepository() {
    return provideServerUrlRepositoryProvider.get();
  }

  @Override
  public GetCameraListUseCase provideGetCameraListUseCase() {
    return provideGetCameraListUseCaseProvider.get();
  }

  @Override
  public GetProfileAndSaveToCacheUseCase provideGetProfileAndUpdateCacheUseCase() {
    return provideGetProfileAndUpdateCacheUseCaseProvider.get();
  }

  @Override
  public CheckPremiumFromCacheUseCase provideCheckPremiumFromCacheUseCase() {
    return provideCheckPremiumFromCacheUseCaseProvider.get();
  }

  // Returns the one profile repository that also backs the premium and profile cache use cases.
  @Override
  public CameraPhoneProfileRepository provideCameraPhoneProfileRepository() {
    return ((CameraPhoneProfileRepository) cameraPhoneProfileRepositoryImplProvider.get());
  }

  @Override
  public ActivatePremiumUseCase provideActivatePremiumUseCase() {
    return provideActivatePremiumUseCaseProvider.get();
  }

  @Override
  public LogoutUseCase provideLogoutUseCase() {
    return provideLogoutUseCaseProvider.get();
  }

  @Override
  public UpdateProfileCacheEveryFifteenSeconds provideUpdateProfileCacheEveryFifteenSeconds() {
    return provideUpdateProfileCacheEveryFifteenSecondsProvider.get();
  }

  @Override
  public CreateSharedLinkPackageUseCase provideCreateSharedLinkPackageUseCase() {
    return provideCreateSharedLinkPackageUseCaseProvider.get();
  }

  @Override
  public SubscribeToPushNotificationUseCase provideSubscribeToPushNotificationUseCase() {
    return provideSubscribeToPushNotificationUseCaseProvider.get();
  }

  @Override
  public StartInAppReviewFlowUseCase provideStartInAppReviewFlowUseCase() {
    return provideStartInAppReviewFlowUseCaseProvider.get();
  }

  @Override
  public AddNewDateOfMonitorLaunchingUseCase provideAddNewDateOfMonitorLaunchingUseCase() {
    return provideAddNewDateOfMonitorLaunchingUseCaseProvider.get();
  }

  // Returns the in-app review repository built from ReviewManager and Preferences.
  @Override
  public InAppReviewRepository provideReviewManagerRepository() {
    return provideInAppReviewRepositoryProvider.get();
  }

  @Override
  public LaunchDatesLogger provideLaunchDatesLogger() {
    return provideLaunchDatesLoggerProvider.get();
  }

  @Override
  public CreateStreamUseCase provideCreateStreamUseCase() {
    return provideCreateStreamUseCaseProvider.get();
  }

  @Override
  public RemoteSettingsRepository provideLocalSettingsRepository() {
    return provideLocalSettingsRepositoryProvider.get();
  }

  @Override
  public CameraphoneLocalSettingsState provideCameraphoneLocalSettingsState() {
    return provideCameraphoneLocalSettingsStateProvider.get();
  }

  @Override
  public RemoteCameraSettingsState provideCameraphoneCamerasState() {
    return provideCameraphoneCamerasStateProvider.get();
  }

  @Override
  public CameraphoneCamerasRepository provideCameraphoneCamerasRepository() {
    return provideCameraphoneCamerasRepositoryProvider.get();
  }

  @Override
  public BatteryStatusApi provideBatteryStatusApi() {
    return providesBatteryStatusApiProvider.get();
  }

  @Override
  public BatteryStatusObserveUseCase provideBatteryStatusObserveUseCase() {
    return provideBatteryStatusObserveUseCaseProvider.get();
  }

  @Override
  public BatteryStatusRepository provideBatteryStatusRepository() {
    return provideBatteryStatusRepositoryProvider.get();
  }

  @Override
  public FeedbackApi provideFeedbackApi() {
    return providesFeedbackApiProvider.get();
  }

  @Override
  public CameraSetState provideCameraSetState() {
    return provideCameraSetStateProvider.get();
  }

  @Override
  public GetAppsFlyerDeepLinkUseCase provideGetAppsFlyerDeepLinkUseCase() {
    return provideGetAppsFlyerDeepLinkUseCaseProvider.get();
  }

  @Override
  public AppsFlyerRepository provideAppsFlyerRepository() {
    return provideAppsFlyerRepositoryProvider.get();
  }

  // Injects the four members in a fixed order. Each get on a memoized provider builds its object
  // on the first call and returns the cached one afterwards.
  private ZalravioApplication injectZalravioApplication(ZalravioApplication instance) {
    // The dispatcher only covers the three activities. Fragment injection inside AuthActivity goes
    // through the subcomponent's own dispatcher.
    ZalravioApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    ZalravioApplication_MembersInjector.injectAccountHolder(instance, accountHolderProvider.get());
    ZalravioApplication_MembersInjector.injectSetUpAmplitudeUseCase(instance, provideSetUpAmplitudeUseCaseProvider.get());
    // The same logger instance that the router view model factory received in initialize2.
    ZalravioApplication_MembersInjector.injectLaunchDatesLogger(instance, provideLaunchDatesLoggerProvider.get());
    return instance;
  }

  // Sets only the HLS manager; the same instance goes to every player.
  private ZalravioExoPlayer injectZalravioExoPlayer(ZalravioExoPlayer instance) {
    ZalravioExoPlayer_MembersInjector.injectHlsStreamLiveManager(instance, hlsStreamLiveManagerProvider.get());
    return instance;
  }

  // Component-level AuthActivity injection: a three-activity dispatcher and a new view model
  // factory.
  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    AuthActivity_MembersInjector.injectViewModelFactory(instance, getZalravioViewModelFactory());
    return instance;
  }

  // Collects optional module instances. Each setter rejects null with a NullPointerException and
  // returns this, so calls can be chained in any order before build.
  public static final class Builder {
    private AppModule appModule;

    private AndroidModule androidModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    private UseCasesModule useCasesModule;

    private RepositoriesModule repositoriesModule;

    private StateModule stateModule;

    private QrReaderModule qrReaderModule;

    private WaitingCameraModule waitingCameraModule;

    private RouterModule routerModule;

    private CameraPairQrCodeModule cameraPairQrCodeModule;

    /**
     * Private, so a Builder is obtained through builder() or implicitly through create().
     */
    private Builder() {
    }

    /**
     * A null argument throws here, at the setter, not later in build.
     */
    public DaggerAppComponent.Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public DaggerAppComponent.Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public DaggerAppComponent.Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public DaggerAppComponent.Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Rejects null and returns this so the call can be chained.
     */
    @Deprecated
    public DaggerAppComponent.Builder hlsRequestsModule(HlsRequestsModule hlsRequestsModule) {
      Preconditions.checkNotNull(hlsRequestsModule);
      return this;
    }

    public DaggerAppComponent.Builder useCasesModule(UseCasesModule useCasesModule) {
      this.useCasesModule = Preconditions.checkNotNull(useCasesModule);
      return this;
    }

    public DaggerAppComponent.Builder repositoriesModule(RepositoriesModule repositoriesModule) {
      this.repositoriesModule = Preconditions.checkNotNull(repositoriesModule);
      return this;
    }

    public DaggerAppComponent.Builder stateModule(StateModule stateModule) {
      this.stateModule = Preconditions.checkNotNull(stateModule);
      return this;
    }

    public DaggerAppComponent.Builder qrReaderModule(QrReaderModule qrReaderModule) {
      this.qrReaderModule = Preconditions.checkNotNull(qrReaderModule);
      return this;
    }

    public DaggerAppComponent.Builder waitingCameraModule(WaitingCameraModule waitingCameraModule) {
      this.waitingCameraModule = Preconditions.checkNotNull(waitingCameraModule);
      return this;
    }

    public DaggerAppComponent.Builder routerModule(RouterModule routerModule) {
      this.routerModule = Preconditions.checkNotNull(routerModule);
      return this;
    }

    public DaggerAppComponent.Builder cameraPairQrCodeModule(CameraPairQrCodeModule cameraPairQrCodeModule) {
      this.cameraPairQrCodeModule = Preconditions.checkNotNull(cameraPairQrCodeModule);
      return this;
    }

    /**
     * Each module left unset is replaced by a default-constructed instance. Example: calling build
     * with only androidModule set leaves that module and creates the other ten with their
     * no-argument constructors.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (useCasesModule == null) {
        this.useCasesModule = new UseCasesModule();
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (stateModule == null) {
        this.stateModule = new StateModule();
      }
      if (qrReaderModule == null) {
        this.qrReaderModule = new QrReaderModule();
      }
      if (waitingCameraModule == null) {
        this.waitingCameraModule = new WaitingCameraModule();
      }
      if (routerModule == null) {
        this.routerModule = new RouterModule();
      }
      if (cameraPairQrCodeModule == null) {
        this.cameraPairQrCodeModule = new CameraPairQrCodeModule();
      }
      // Hands all eleven modules to the private constructor, which wires every provider before
      // returning.
      return new DaggerAppComponent(appModule, androidModule, networkModule, apiModule, useCasesModule, repositoriesModule, stateModule, qrReaderModule, waitingCameraModule, routerModule, cameraPairQrCodeModule);
    }
  }

  // Inner, not static, so GlideComponentImpl can read the enclosing component's providers.
  private final class GlideComponentBuilder implements GlideComponent.Builder {
    @Override
    @Deprecated
    public GlideComponentBuilder glideModule(GlideDaggerModule module) {
      // Rejects null; the builder returns itself for chaining.
      Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public GlideComponent build() {
      return new GlideComponentImpl();
    }
  }

  // Glide injection target. As an inner class it shares the outer component's memoized main
  // OkHttpClient.
  private final class GlideComponentImpl implements GlideComponent {
    private GlideComponentImpl() {
    }

    @Override
    public void inject(GlideAPI module) {
      injectGlideAPI(module);
    }

    /**
     * GlideAPI receives the same main OkHttpClient that backs the main Retrofit, including its
     * interceptors, authenticators and cache.
     */
    private GlideAPI injectGlideAPI(GlideAPI instance) {
      GlideAPI_MembersInjector.injectClient(instance, providesOkHttpClientProvider.get());
      return instance;
    }
  }

  // Checks for null and returns a new subcomponent for each IntroActivity.
  private final class IntroActivitySubcomponentFactory implements ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent.Factory {
    @Override
    public ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent create(IntroActivity instance) {
      // Throws NullPointerException for a null activity before any subcomponent is made.
      Preconditions.checkNotNull(instance);
      return new IntroActivitySubcomponentImpl(instance);
    }
  }

  // Holds no state; the activity passed to the constructor is not stored.
  private final class IntroActivitySubcomponentImpl implements ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent {
    private IntroActivitySubcomponentImpl(IntroActivity activity) {
    }

    @Override
    public void inject(IntroActivity activity) {
      injectIntroActivity(activity);
    }

    /**
     * Gives the activity a new ZalravioViewModelFactory from the enclosing component.
     */
    private IntroActivity injectIntroActivity(IntroActivity instance) {
      IntroActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
      return instance;
    }
  }

  // Checks for null and returns a new subcomponent for each RouterActivity.
  private final class RouterActivitySubcomponentFactory implements ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent.Factory {
    @Override
    public ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent create(RouterActivity instance) {
      Preconditions.checkNotNull(instance);
      return new RouterActivitySubcomponentImpl(instance);
    }
  }

  // Holds no state; it only forwards to the enclosing component's memoized providers.
  private final class RouterActivitySubcomponentImpl implements ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent {
    private RouterActivitySubcomponentImpl(RouterActivity activity) {
    }

    @Override
    public void inject(RouterActivity activity) {
      injectRouterActivity(activity);
    }

    /**
     * The router view model factory and navigator are the component-wide memoized instances.
     */
    private RouterActivity injectRouterActivity(RouterActivity instance) {
      RouterActivity_MembersInjector.injectRouterViewModelFactory(instance, provideRouterViewModelFactoryProvider.get());
      RouterActivity_MembersInjector.injectNavigator(instance, provideRouterNavigatorProvider.get());
      return instance;
    }
  }

  // Checks for null and returns a new AuthActivity subcomponent, which builds its ten fragment
  // factory providers in its constructor.
  private final class AuthActivitySubcomponentFactory implements ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent.Factory {
    @Override
    public ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent create(AuthActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AuthActivitySubcomponentImpl(instance);
    }
  }

  // Per-activity subcomponent that lets fragments hosted in AuthActivity be injected. Its
  // dispatcher map extends the component's three activities with ten auth fragments.
  private final class AuthActivitySubcomponentImpl implements ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent {
    /**
     * Like the other nine fragment factory providers below, it is created in initialize and
     * returns a new stateless factory on each get.
     */
    private Provider<AuthFragmentBuildersModule_ContributeStartFragment.SignInFragmentSubcomponent.Factory> signInFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent.Factory> newEnterOtpFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent.Factory> serverSelectionFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent.Factory> modeSelectorFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeWaitingCameraFragment.WaitingCameraFragmentSubcomponent.Factory> waitingCameraFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent.Factory> cameraRoleTutorialFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent.Factory> monitorRoleTutorialFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory> qrReaderFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent.Factory> showQrCodeFragmentSubcomponentFactoryProvider;

    private Provider<AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent.Factory> baseRoleTutorialFragmentSubcomponentFactoryProvider;

    /**
     * Must call initialize before the subcomponent is used, so that none of the fragment provider
     * fields is null when the injector map is built.
     */
    private AuthActivitySubcomponentImpl(AuthActivity activity) {

      initialize(activity);

    }

    /**
     * Rebuilt on every call: 3 activity entries from the enclosing component plus 10 fragment
     * entries, which matches the 13 passed to newMapBuilder. Example: a SignInFragment lookup
     * returns signInFragmentSubcomponentFactoryProvider, whose get yields a new factory whose
     * create makes a SignInFragmentSubcomponentImpl.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The first three providers are fields of the enclosing DaggerAppComponent, reached through
      // the inner class.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13).put(AuthActivity.class, (Provider) authActivitySubcomponentFactoryProvider).put(RouterActivity.class, (Provider) routerActivitySubcomponentFactoryProvider).put(IntroActivity.class, (Provider) introActivitySubcomponentFactoryProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentFactoryProvider).put(NewEnterOtpFragment.class, (Provider) newEnterOtpFragmentSubcomponentFactoryProvider).put(ServerSelectionFragment.class, (Provider) serverSelectionFragmentSubcomponentFactoryProvider).put(ModeSelectorFragment.class, (Provider) modeSelectorFragmentSubcomponentFactoryProvider).put(WaitingCameraFragment.class, (Provider) waitingCameraFragmentSubcomponentFactoryProvider).put(CameraRoleTutorialFragment.class, (Provider) cameraRoleTutorialFragmentSubcomponentFactoryProvider).put(MonitorRoleTutorialFragment.class, (Provider) monitorRoleTutorialFragmentSubcomponentFactoryProvider).put(QrReaderFragment.class, (Provider) qrReaderFragmentSubcomponentFactoryProvider).put(ShowQrCodeFragment.class, (Provider) showQrCodeFragmentSubcomponentFactoryProvider).put(BaseRoleTutorialFragment.class, (Provider) baseRoleTutorialFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Makes a new dispatcher over the 13-entry map. AuthActivity's own injection passes it to the
     * activity.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Creates the ten anonymous fragment factory providers. None of them is memoized, and none
     * depends on the activity argument.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthActivity activity) {
      this.signInFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeStartFragment.SignInFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeStartFragment.SignInFragmentSubcomponent.Factory get() {
          return new SignInFragmentSubcomponentFactory();
        }
      };
      this.newEnterOtpFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent.Factory get() {
          return new NewEnterOtpFragmentSubcomponentFactory();
        }
      };
      this.serverSelectionFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent.Factory get() {
          return new ServerSelectionFragmentSubcomponentFactory();
        }
      };
      this.modeSelectorFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent.Factory get() {
          return new ModeSelectorFragmentSubcomponentFactory();
        }
      };
      this.waitingCameraFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeWaitingCameraFragment.WaitingCameraFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeWaitingCameraFragment.WaitingCameraFragmentSubcomponent.Factory get() {
          return new WaitingCameraFragmentSubcomponentFactory();
        }
      };
      this.cameraRoleTutorialFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent.Factory get() {
          return new CameraRoleTutorialFragmentSubcomponentFactory();
        }
      };
      this.monitorRoleTutorialFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent.Factory get() {
          return new MonitorRoleTutorialFragmentSubcomponentFactory();
        }
      };
      this.qrReaderFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory get() {
          return new QrReaderFragmentSubcomponentFactory();
        }
      };
      this.showQrCodeFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent.Factory get() {
          return new ShowQrCodeFragmentSubcomponentFactory();
        }
      };
      this.baseRoleTutorialFragmentSubcomponentFactoryProvider = new Provider<AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent.Factory>() {
        @Override
        public AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent.Factory get() {
          return new BaseRoleTutorialFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    /**
     * Unlike the component-level method, this gives AuthActivity a dispatcher that also covers its
     * ten fragments.
     */
    private AuthActivity injectAuthActivity(AuthActivity instance) {
      AuthActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // The view model factory is new for this activity but draws on the enclosing component's
      // shared dependencies.
      AuthActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
      return instance;
    }

    /**
     * Checks for null and makes a new stateless subcomponent for each SignInFragment.
     */
    private final class SignInFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeStartFragment.SignInFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeStartFragment.SignInFragmentSubcomponent create(SignInFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SignInFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Holds no state; the fragment passed to the constructor is not kept.
     */
    private final class SignInFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeStartFragment.SignInFragmentSubcomponent {
      private SignInFragmentSubcomponentImpl(SignInFragment fragment) {
      }

      @Override
      public void inject(SignInFragment fragment) {
        injectSignInFragment(fragment);
      }

      /**
       * SignInFragment receives only a new ZalravioViewModelFactory.
       */
      private SignInFragment injectSignInFragment(SignInFragment instance) {
        SignInFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }

    private final class NewEnterOtpFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent create(NewEnterOtpFragment instance) {
        Preconditions.checkNotNull(instance);
        return new NewEnterOtpFragmentSubcomponentImpl(instance);
      }
    }

    private final class NewEnterOtpFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent {
      private NewEnterOtpFragmentSubcomponentImpl(NewEnterOtpFragment fragment) {
      }

      @Override
      public void inject(NewEnterOtpFragment fragment) {
        injectNewEnterOtpFragment(fragment);
      }

      private NewEnterOtpFragment injectNewEnterOtpFragment(NewEnterOtpFragment instance) {
        NewEnterOtpFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }

    /**
     * Checks for null and makes a new subcomponent for each ServerSelectionFragment.
     */
    private final class ServerSelectionFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent create(ServerSelectionFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ServerSelectionFragmentSubcomponentImpl(instance);
      }
    }

    private final class ServerSelectionFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent {
      private ServerSelectionFragmentSubcomponentImpl(ServerSelectionFragment fragment) {
      }

      @Override
      public void inject(ServerSelectionFragment fragment) {
        injectServerSelectionFragment(fragment);
      }

      /**
       * Besides the view model factory, this fragment gets the component-wide
       * HostSelectionInterceptor, the one wired into the main OkHttpClient.
       */
      private ServerSelectionFragment injectServerSelectionFragment(ServerSelectionFragment instance) {
        ServerSelectionFragment_MembersInjector.injectHostSelectionInterceptor(instance, hostSelectionInterceptorProvider.get());
        ServerSelectionFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }

    private final class ModeSelectorFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent create(ModeSelectorFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ModeSelectorFragmentSubcomponentImpl(instance);
      }
    }

    private final class ModeSelectorFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent {
      private ModeSelectorFragmentSubcomponentImpl(ModeSelectorFragment fragment) {
      }

      @Override
      public void inject(ModeSelectorFragment fragment) {
        injectModeSelectorFragment(fragment);
      }

      private ModeSelectorFragment injectModeSelectorFragment(ModeSelectorFragment instance) {
        ModeSelectorFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }

    private final class WaitingCameraFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeWaitingCameraFragment.WaitingCameraFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeWaitingCameraFragment.WaitingCameraFragmentSubcomponent create(WaitingCameraFragment instance) {
        Preconditions.checkNotNull(instance);
        return new WaitingCameraFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Subcomponent for WaitingCameraFragment. It supplies two view model factories plus the
     * navigator.
     */
    private final class WaitingCameraFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeWaitingCameraFragment.WaitingCameraFragmentSubcomponent {
      private WaitingCameraFragmentSubcomponentImpl(WaitingCameraFragment fragment) {
      }

      @Override
      public void inject(WaitingCameraFragment fragment) {
        injectWaitingCameraFragment(fragment);
      }

      /**
       * Sets the general factory first, then the memoized waiting camera factory and navigator.
       * Each call writes an independent member.
       */
      private WaitingCameraFragment injectWaitingCameraFragment(WaitingCameraFragment instance) {
        WaitingCameraFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        WaitingCameraFragment_MembersInjector.injectWaitingCameraViewModelFactory(instance, provideWaitingCameraViewModelFactoryProvider.get());
        WaitingCameraFragment_MembersInjector.injectWaitingCameraNavigator(instance, provideWaitingCameraNavigatorProvider.get());
        return instance;
      }
    }

    private final class CameraRoleTutorialFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent create(CameraRoleTutorialFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CameraRoleTutorialFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * CameraRoleTutorialFragment is injected through BaseRoleTutorialFragment's members injector,
     * which compiles only because it is a BaseRoleTutorialFragment subtype.
     */
    private final class CameraRoleTutorialFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent {
      private CameraRoleTutorialFragmentSubcomponentImpl(CameraRoleTutorialFragment fragment) {
      }

      @Override
      public void inject(CameraRoleTutorialFragment fragment) {
        injectCameraRoleTutorialFragment(fragment);
      }

      /**
       * Sets the one member declared on BaseRoleTutorialFragment, the view model factory.
       */
      private CameraRoleTutorialFragment injectCameraRoleTutorialFragment(
          CameraRoleTutorialFragment instance) {
        BaseRoleTutorialFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }

    private final class MonitorRoleTutorialFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent create(MonitorRoleTutorialFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MonitorRoleTutorialFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Same as the camera role case: injection goes through the BaseRoleTutorialFragment members
     * injector.
     */
    private final class MonitorRoleTutorialFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent {
      private MonitorRoleTutorialFragmentSubcomponentImpl(MonitorRoleTutorialFragment fragment) {
      }

      @Override
      public void inject(MonitorRoleTutorialFragment fragment) {
        injectMonitorRoleTutorialFragment(fragment);
      }

      private MonitorRoleTutorialFragment injectMonitorRoleTutorialFragment(
          MonitorRoleTutorialFragment instance) {
        BaseRoleTutorialFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }

    private final class QrReaderFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent create(QrReaderFragment instance) {
        Preconditions.checkNotNull(instance);
        return new QrReaderFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Subcomponent for QrReaderFragment. It takes only memoized objects and no
     * ZalravioViewModelFactory.
     */
    private final class QrReaderFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent {
      private QrReaderFragmentSubcomponentImpl(QrReaderFragment fragment) {
      }

      @Override
      public void inject(QrReaderFragment fragment) {
        injectQrReaderFragment(fragment);
      }

      /**
       * Sets the shared QR reader view model factory, navigator and LinkParser.
       */
      private QrReaderFragment injectQrReaderFragment(QrReaderFragment instance) {
        QrReaderFragment_MembersInjector.injectQrReaderViewModelFactory(instance, provideQrReaderViewModelFactoryProvider.get());
        QrReaderFragment_MembersInjector.injectQrReaderNavigator(instance, provideQrReaderNavigatorProvider.get());
        QrReaderFragment_MembersInjector.injectLinkParser(instance, provideLinkParserProvider.get());
        return instance;
      }
    }

    private final class ShowQrCodeFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent create(ShowQrCodeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ShowQrCodeFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Subcomponent for ShowQrCodeFragment, which receives both a dedicated and a general view
     * model factory.
     */
    private final class ShowQrCodeFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent {
      private ShowQrCodeFragmentSubcomponentImpl(ShowQrCodeFragment fragment) {
      }

      @Override
      public void inject(ShowQrCodeFragment fragment) {
        injectShowQrCodeFragment(fragment);
      }

      /**
       * The dedicated factory and the navigator are component-wide instances; only the general
       * ZalravioViewModelFactory is new for each injection.
       */
      private ShowQrCodeFragment injectShowQrCodeFragment(ShowQrCodeFragment instance) {
        ShowQrCodeFragment_MembersInjector.injectShowQrCodeViewModelFactory(instance, provideCameraPairQrCodeViewModelFactoryProvider.get());
        ShowQrCodeFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        ShowQrCodeFragment_MembersInjector.injectShowQrCodeNavigator(instance, provideCameraPairQrCodeNavigatorProvider.get());
        return instance;
      }
    }

    private final class BaseRoleTutorialFragmentSubcomponentFactory implements AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent.Factory {
      @Override
      public AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent create(BaseRoleTutorialFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BaseRoleTutorialFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Handles a BaseRoleTutorialFragment injected as itself; both tutorial subclasses have their
     * own entries in the 13-entry map.
     */
    private final class BaseRoleTutorialFragmentSubcomponentImpl implements AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent {
      private BaseRoleTutorialFragmentSubcomponentImpl(BaseRoleTutorialFragment fragment) {
      }

      @Override
      public void inject(BaseRoleTutorialFragment fragment) {
        injectBaseRoleTutorialFragment(fragment);
      }

      private BaseRoleTutorialFragment injectBaseRoleTutorialFragment(
          BaseRoleTutorialFragment instance) {
        BaseRoleTutorialFragment_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getZalravioViewModelFactory());
        return instance;
      }
    }
  }
}
