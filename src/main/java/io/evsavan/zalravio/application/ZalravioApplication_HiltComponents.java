/*
 * Declares the dependency graph for the application as a tree of Dagger components, one per Hilt
 * lifetime. SingletonC is the root; each nested builder module names a child component through its
 * subcomponents attribute, and installing that module in a parent is what attaches the child. The
 * tree reads SingletonC over ActivityRetainedC and ServiceC, ActivityRetainedC over ActivityC and
 * ViewModelC, ActivityC over FragmentC and ViewC, and FragmentC over ViewWithFragmentC. A binding
 * is visible in the component whose module list holds it and in every component below it, so where
 * a module is listed decides both its lifetime and who can inject it.
 */
package io.evsavan.zalravio.application;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import cafe.adriel.voyager.hilt.HiltWrapper_VoyagerHiltViewModelFactories_ViewModelFactoryEntryPoint;
import cafe.adriel.voyager.hilt.OptionalMultibindingsModule;
import cafe.adriel.voyager.hilt.ScreenModelEntryPoint;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import io.evsavan.cameraphone.di.HiltWrapper_NetworkModule;
import io.evsavan.cameraphone.di.LibraryModule;
import io.evsavan.common.di.HiltWrapper_LibraryModule;
import io.evsavan.zalravio.accessManagement.di.AccessManagementModule;
import io.evsavan.zalravio.analytics.di.AnalyticsModule;
import io.evsavan.zalravio.application.di.ApplicationBindingsModule;
import io.evsavan.zalravio.application.di.ApplicationModule;
import io.evsavan.zalravio.application.di.KmmAuthModule;
import io.evsavan.zalravio.application.di.NetworkBindingsModule;
import io.evsavan.zalravio.application.di.NetworkModule;
import io.evsavan.zalravio.application.di.WsDiscoveryModule;
import io.evsavan.zalravio.application.navigation.AuthHostActionsEntryPoint;
import io.evsavan.zalravio.application.utils.glide.GlideAppModule;
import io.evsavan.zalravio.application.utils.glide.ImageCacheCleaningWorker_HiltModule;
import io.evsavan.zalravio.application.utils.remoteconfig.FetchRemoteConfigCleaningWorker_HiltModule;
import io.evsavan.zalravio.billing.di.SubscriptionsModule;
import io.evsavan.zalravio.cameraControls.di.DIModule;
import io.evsavan.zalravio.cameraRegistration.di.CameraRegistrationModule;
import io.evsavan.zalravio.cameraRegistration.di.OnvifModule;
import io.evsavan.zalravio.cameraUpdate.data.di.CameraUpdateDataModule;
import io.evsavan.zalravio.cameraphone.di.CameraphoneModule;
import io.evsavan.zalravio.cameras.data.di.CamerasDataModule;
import io.evsavan.zalravio.cameras.domain.di.CameraDomainModule;
import io.evsavan.zalravio.monitor.di.MonitorModule;
import io.evsavan.zalravio.paymentsAndBilling.di.PaymentsAndBillingModule;
import io.evsavan.zalravio.paywall.di.PaywallModule;
import io.evsavan.zalravio.presentation.MainActivityViewModel_HiltModules;
import io.evsavan.zalravio.presentation.MainActivity_GeneratedInjector;
import io.evsavan.zalravio.presentation.kmm.di.KmmUseCaseModule;
import io.evsavan.zalravio.presentation.kmm.di.ScreenModelsModule;
import io.evsavan.zalravio.presentation.mobile.MobileMainActivity_GeneratedInjector;
import io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel.AiAgentViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel.CameraAdditionByLinkViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationLocationPermissionViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.cameraphone.streamingService.VideoStreamingService_GeneratedInjector;
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphonePermissionsViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneQRScannerViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneStartViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail.ChangeEmailViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.CamerasSearchViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.di.AuthHostActionsModule;
import io.evsavan.zalravio.presentation.mobile.downloads.DownloadsViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationListViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.main.view.sandbox.TestVM1_HiltModules;
import io.evsavan.zalravio.presentation.mobile.main.view.sandbox.TestVM2_HiltModules;
import io.evsavan.zalravio.presentation.mobile.main.viewmodel.MainViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.monitor.ptt.di.PttModule;
import io.evsavan.zalravio.presentation.mobile.notification.view.NotificationActivity_GeneratedInjector;
import io.evsavan.zalravio.presentation.mobile.notification.viewmodel.NotificationViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.records.di.RecordsModule;
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.AboutViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.FeedbackViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.ServersViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.start.viewModel.EmailEntryViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.start.viewModel.OtpEntryViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.start.viewModel.StartViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsViewModel_HiltModules;
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats.ManageChatsViewModel_HiltModules;
import io.evsavan.zalravio.presentation.tv.TVActivity_GeneratedInjector;
import io.evsavan.zalravio.presentation.tv.auth.viewModel.AuthRootViewModel_HiltModules;
import io.evsavan.zalravio.presentation.tv.settings.viewModel.SettingsViewModel_HiltModules;
import io.evsavan.zalravio.ptt.data.di.PttDataModule;
import io.evsavan.zalravio.snapshot.di.SnapshotModule;
import io.evsavan.zalravio.start.di.AppStartModule;
import io.evsavan.zalravio.timeline.di.TimelineModule;
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment_GeneratedInjector;
import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel_HiltModules;
import io.evsavan.zalravio.ui.component.CameraSnapshotEntryPoint;

import jakarta.inject.Singleton;

/**
 * Acts only as a namespace for the component and module types nested below; Hilt's component
 * managers reach these types through the builder interfaces they bind, not through this outer
 * class.
 */
public final class ZalravioApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated, since it has no state or
   * behaviour of its own.
   */
  private ZalravioApplication_HiltComponents() {}

  /**
   * Leaf component for views built with a fragment-backed context. It becomes a child of FragmentC
   * because FragmentC installs ViewWithFragmentCBuilderModule. Such a view can therefore see
   * fragment, activity, retained and singleton bindings. It installs no modules of its own, so it
   * adds no bindings to the graph.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Hilt's view component manager asks for the generic ViewWithFragmentComponentBuilder;
     * ViewWithFragmentCBuilderModule binds that type to this builder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component created per fragment, child of ActivityC through FragmentCBuilderModule.
   * Implementing TimelineFragment_GeneratedInjector puts the inject method for that fragment here,
   * so the fragment can use activity-level bindings. The
   * ViewWithFragmentComponentBuilderEntryPoint interface lets views inside the fragment fetch the
   * builder for their own child component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, TimelineFragment_GeneratedInjector {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule, which is the type
     * FragmentComponentManager asks for when it creates the component for a fragment.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component for views whose context is an activity, attached under ActivityC by
   * ViewCBuilderModule. Like ViewWithFragmentC it lists no modules, so it only passes on bindings
   * from its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule maps the generic ViewComponentBuilder onto this builder so the view
     * component manager can create the component without naming ViewC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component that owns each view model instance. Each BindsModule puts one view model class into
   * the map that HiltViewModelFactory reads, and HiltWrapper_HiltViewModelFactory_ViewModelModule
   * supplies what that factory needs, such as the SavedStateHandle. The list is kept in step with
   * the KeyModule list in ActivityRetainedC: a view model added to one but not the other cannot be
   * created through the factory. Where two view models share a simple name, for example the mobile
   * and tv MainViewModel, the second is written with its full package so both modules can be
   * listed.
   */
  @Subcomponent(
      modules = {
          MainActivityViewModel_HiltModules.BindsModule.class,
          AboutViewModel_HiltModules.BindsModule.class,
          AiAgentViewModel_HiltModules.BindsModule.class,
          CameraAdditionByLinkViewModel_HiltModules.BindsModule.class,
          CameraphonePermissionsViewModel_HiltModules.BindsModule.class,
          CameraphoneQRScannerViewModel_HiltModules.BindsModule.class,
          CameraphoneStartViewModel_HiltModules.BindsModule.class,
          CamerasSearchViewModel_HiltModules.BindsModule.class,
          io.evsavan.zalravio.presentation.tv.dashboard.viewModel.CamerasSearchViewModel_HiltModules.BindsModule.class,
          ChangeEmailViewModel_HiltModules.BindsModule.class,
          DownloadsViewModel_HiltModules.BindsModule.class,
          EmailEntryViewModel_HiltModules.BindsModule.class,
          io.evsavan.zalravio.presentation.tv.auth.viewModel.EmailEntryViewModel_HiltModules.BindsModule.class,
          FCWifiRegistrationLocationPermissionViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LocationCreationViewModel_HiltModules.BindsModule.class,
          LocationListViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          io.evsavan.zalravio.presentation.tv.main.viewModel.MainViewModel_HiltModules.BindsModule.class,
          ManageChatsViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          OtpEntryViewModel_HiltModules.BindsModule.class,
          io.evsavan.zalravio.presentation.tv.auth.viewModel.OtpEntryViewModel_HiltModules.BindsModule.class,
          AuthRootViewModel_HiltModules.BindsModule.class,
          SecurityCameraTypeSelectionViewModel_HiltModules.BindsModule.class,
          ServersViewModel_HiltModules.BindsModule.class,
          io.evsavan.zalravio.presentation.tv.servers.ServersViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          StartViewModel_HiltModules.BindsModule.class,
          io.evsavan.zalravio.presentation.tv.start.viewModel.StartViewModel_HiltModules.BindsModule.class,
          TelegramNotificationsViewModel_HiltModules.BindsModule.class,
          TestVM1_HiltModules.BindsModule.class,
          TestVM2_HiltModules.BindsModule.class,
          TimelineViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Child of ActivityRetainedC via ViewModelCBuilderModule; a new component is built through
    // this builder for each view model the Hilt factory creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component created per activity and child of ActivityRetainedC. Each of the four activity
   * injector interfaces it implements adds an inject method here, so those activities share one
   * binding graph. Three ScreenModelsModule types from different packages are listed by full name,
   * all at activity scope, next to the Voyager ScreenModelEntryPoint through which screen models
   * are looked up. AuthHostActionsEntryPoint sits only on this component, so code that reads it
   * needs an activity-level component, not the application one.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          AuthHostActionsModule.class,
          ScreenModelsModule.class,
          io.evsavan.zalravio.presentation.mobile.ScreenModelsModule.class,
          io.evsavan.zalravio.presentation.tv.di.ScreenModelsModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements HiltWrapper_VoyagerHiltViewModelFactories_ViewModelFactoryEntryPoint, ScreenModelEntryPoint, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, AuthHostActionsEntryPoint, MainActivity_GeneratedInjector, MobileMainActivity_GeneratedInjector, NotificationActivity_GeneratedInjector, TVActivity_GeneratedInjector {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule; ActivityComponentManager gets
    // it through the ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AppStartModule.class,
          CameraRegistrationModule.class,
          CameraphoneModule.class,
          OnvifModule.class,
          RecordsModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          OptionalMultibindingsModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          AboutViewModel_HiltModules.KeyModule.class,
          AiAgentViewModel_HiltModules.KeyModule.class,
          CameraAdditionByLinkViewModel_HiltModules.KeyModule.class,
          CameraphonePermissionsViewModel_HiltModules.KeyModule.class,
          CameraphoneQRScannerViewModel_HiltModules.KeyModule.class,
          CameraphoneStartViewModel_HiltModules.KeyModule.class,
          CamerasSearchViewModel_HiltModules.KeyModule.class,
          io.evsavan.zalravio.presentation.tv.dashboard.viewModel.CamerasSearchViewModel_HiltModules.KeyModule.class,
          ChangeEmailViewModel_HiltModules.KeyModule.class,
          DownloadsViewModel_HiltModules.KeyModule.class,
          EmailEntryViewModel_HiltModules.KeyModule.class,
          io.evsavan.zalravio.presentation.tv.auth.viewModel.EmailEntryViewModel_HiltModules.KeyModule.class,
          FCWifiRegistrationLocationPermissionViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          LocationCreationViewModel_HiltModules.KeyModule.class,
          LocationListViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          io.evsavan.zalravio.presentation.tv.main.viewModel.MainViewModel_HiltModules.KeyModule.class,
          ManageChatsViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          OtpEntryViewModel_HiltModules.KeyModule.class,
          io.evsavan.zalravio.presentation.tv.auth.viewModel.OtpEntryViewModel_HiltModules.KeyModule.class,
          AuthRootViewModel_HiltModules.KeyModule.class,
          SecurityCameraTypeSelectionViewModel_HiltModules.KeyModule.class,
          ServersViewModel_HiltModules.KeyModule.class,
          io.evsavan.zalravio.presentation.tv.servers.ServersViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          StartViewModel_HiltModules.KeyModule.class,
          io.evsavan.zalravio.presentation.tv.start.viewModel.StartViewModel_HiltModules.KeyModule.class,
          TelegramNotificationsViewModel_HiltModules.KeyModule.class,
          TestVM1_HiltModules.KeyModule.class,
          TestVM2_HiltModules.KeyModule.class,
          TimelineViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Reached from the application through the ActivityRetainedComponentBuilderEntryPoint on
    // SingletonC, which is how the retained component manager builds this component.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for each service, child of SingletonC via ServiceCBuilderModule. It implements
   * VideoStreamingService_GeneratedInjector, so that service is injected from singleton bindings
   * only, since no activity or retained component sits above it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, VideoStreamingService_GeneratedInjector {
    /**
     * ServiceComponentManager finds this builder through the ServiceComponentBuilderEntryPoint on
     * SingletonC and the ServiceComponentBuilder binding in ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component holding every application-wide binding. Two bindings with the same key in any
   * of these modules fail the Dagger build, not the app at run time. The DIModule types from five
   * packages are told apart by full name. The worker HiltModules and
   * HiltWrapper_WorkerFactoryModule register worker factories here, so workers get singleton
   * bindings only. Listing ActivityRetainedCBuilderModule and ServiceCBuilderModule here makes
   * those two components the only direct children of this root.
   */
  @Component(
      modules = {
          HiltWrapper_NetworkModule.class,
          NetworkModule.class,
          HiltWrapper_LibraryModule.class,
          LibraryModule.class,
          ApplicationModule.class,
          ApplicationContextModule.class,
          AccessManagementModule.class,
          KmmAuthModule.class,
          CameraDomainModule.class,
          CameraUpdateDataModule.class,
          NetworkBindingsModule.class,
          AnalyticsModule.class,
          ApplicationBindingsModule.class,
          MonitorModule.class,
          TimelineModule.class,
          PaywallModule.class,
          SubscriptionsModule.class,
          PaymentsAndBillingModule.class,
          WsDiscoveryModule.class,
          KmmUseCaseModule.class,
          CamerasDataModule.class,
          DIModule.class,
          io.evsavan.zalravio.telegramNotifications.di.DIModule.class,
          io.evsavan.zalravio.cameraEvents.di.DIModule.class,
          io.evsavan.zalravio.dashboard.di.DIModule.class,
          io.evsavan.zalravio.timelapse.di.DIModule.class,
          PttDataModule.class,
          PttModule.class,
          SnapshotModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ImageCacheCleaningWorker_HiltModule.class,
          FetchRemoteConfigCleaningWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements ZalravioApplication_GeneratedInjector, GlideAppModule.GlideAppModuleEntryPoint, CameraSnapshotEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets code that asks for ViewWithFragmentComponentBuilder receive the ViewWithFragmentC
     * builder; this binding exists only in FragmentC and below.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only by ActivityC, which makes FragmentC a child of the activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Needed because FragmentComponentManager works with FragmentComponentBuilder and never names
     * FragmentC directly.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only by ActivityC, so ViewC sits next to FragmentC under the activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Supplies the binding the ViewComponentBuilderEntryPoint on ActivityC returns when an
     * activity-context view asks for its builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only by ActivityRetainedC, so each view model component is created under the
   * retained component and not under an activity.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory asks for ViewModelComponentBuilder; this binding makes it produce a
     * ViewModelC with the view model map from its BindsModules.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only by ActivityRetainedC, which makes each ActivityC share the retained component's
   * scoped bindings.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps the builder to ActivityComponentBuilder, which ActivityC implements, so
     * ActivityComponentManager can build activity components.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed only by SingletonC, attaching the retained component directly to the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Gives the retained component manager a generic ActivityRetainedComponentBuilder, fetched
     * through an entry point on SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only by SingletonC, so ServiceC is a child of the root and a sibling of
   * ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Backs ServiceComponentManager, which asks for ServiceComponentBuilder when it builds the
     * component for a service it injects.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
