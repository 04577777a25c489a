/*
 * Lists the activities that get their own Dagger injector; for each abstract method Dagger's
 * Android support creates a subcomponent and registers its factory by activity class.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import io.evsavan.videos.presentation.features.auth.AuthActivity;
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroActivity;
import io.evsavan.videos.presentation.features.router.view.RouterActivity;

@Module
public abstract class ActivityBuildersModule {
  @ContributesAndroidInjector
  abstract RouterActivity contributeOneCameraCaseActivity();

  /**
   * Only AuthActivity's subcomponent also installs AuthFragmentBuildersModule, so its fragments
   * can be injected within it.
   */
  @ContributesAndroidInjector(modules = AuthFragmentBuildersModule.class)
  abstract AuthActivity contributeAuthActivity();

  @ContributesAndroidInjector
  abstract IntroActivity contributeTipsActivity();
}
