/*
 * Declares the injector subcomponent for MonitorRoleTutorialFragment and maps its factory under
 * MonitorRoleTutorialFragment.class, giving that fragment type its own injector.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.roletutorial.monitorrole.MonitorRoleTutorialFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment.MonitorRoleTutorialFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment {
  private AuthFragmentBuildersModule_ContributeMonitorRoleTutorialFragment() {}

  /**
   * The map value is typed AndroidInjector.Factory<?> so entries for different fragment types can
   * share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(MonitorRoleTutorialFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MonitorRoleTutorialFragmentSubcomponent.Factory builder);

  /**
   * Without modules of its own it injects only from bindings its parent components already hold.
   */
  @Subcomponent
  public interface MonitorRoleTutorialFragmentSubcomponent extends AndroidInjector<MonitorRoleTutorialFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MonitorRoleTutorialFragment> {}
  }
}
