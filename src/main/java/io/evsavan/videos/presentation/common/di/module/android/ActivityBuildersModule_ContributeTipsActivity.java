/*
 * Declares the injector subcomponent for IntroActivity and maps its factory under
 * IntroActivity.class, letting the dispatching injector build and run it when that activity asks
 * to be injected.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroActivity;

@Module(
    subcomponents = ActivityBuildersModule_ContributeTipsActivity.IntroActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeTipsActivity {
  private ActivityBuildersModule_ContributeTipsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(IntroActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IntroActivitySubcomponent.Factory builder);

  /**
   * With no modules of its own, this subcomponent can only inject what the parent graph already
   * binds.
   */
  @Subcomponent
  public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IntroActivity> {}
  }
}
