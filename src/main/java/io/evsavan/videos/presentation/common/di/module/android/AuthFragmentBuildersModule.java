/*
 * Names the fragments under AuthActivity that get their own injector subcomponent. Each abstract
 * method makes Dagger's Android support create a subcomponent for the returned fragment type and
 * add its factory to the map keyed by that class; the subcomponents are children of AuthActivity's
 * subcomponent, where this module is installed. A fragment missing from this list has no factory
 * in that map and cannot be injected through it.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import io.evsavan.videos.presentation.features.auth.enterotp.NewEnterOtpFragment;
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorFragment;
import io.evsavan.videos.presentation.features.auth.qrreader.view.QrReaderFragment;
import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment;
import io.evsavan.videos.presentation.features.auth.roletutorial.camerarole.CameraRoleTutorialFragment;
import io.evsavan.videos.presentation.features.auth.roletutorial.monitorrole.MonitorRoleTutorialFragment;
import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionFragment;
import io.evsavan.videos.presentation.features.auth.show_qr_code.view.ShowQrCodeFragment;
import io.evsavan.videos.presentation.features.auth.signin.SignInFragment;
import io.evsavan.videos.presentation.features.auth.waitingcamera.view.WaitingCameraFragment;

@Module
public abstract class AuthFragmentBuildersModule {


  @ContributesAndroidInjector
  abstract NewEnterOtpFragment contributeNewEnterOtpFragment();

  @ContributesAndroidInjector
  abstract ShowQrCodeFragment contributeCameraPairQRCodeFragment();

  @ContributesAndroidInjector
  abstract QrReaderFragment contributeQrReaderFragment();

  /**
   * Lookup uses the fragment's exact runtime class, so each concrete fragment type needs its own
   * entry here.
   */
  @ContributesAndroidInjector
  abstract BaseRoleTutorialFragment contributeBaseRoleTutorialFragment();


  @ContributesAndroidInjector
  abstract CameraRoleTutorialFragment contributeCameraRoleTutorialFragment();


  @ContributesAndroidInjector
  abstract MonitorRoleTutorialFragment contributeMonitorRoleTutorialFragment();

  @ContributesAndroidInjector
  abstract ModeSelectorFragment contributeModeSelectorFragment();


  /**
   * The method name differs from the returned type; only the return type decides which fragment is
   * registered.
   */
  @ContributesAndroidInjector
  abstract SignInFragment contributeStartFragment();

  @ContributesAndroidInjector
  abstract ServerSelectionFragment contributeServerSelectionFragment();

  @ContributesAndroidInjector
  abstract WaitingCameraFragment contributeWaitingCameraFragment();

}
