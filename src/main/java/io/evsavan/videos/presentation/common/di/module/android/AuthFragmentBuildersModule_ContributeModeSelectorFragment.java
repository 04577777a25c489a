/*
 * Declares the injector subcomponent for ModeSelectorFragment and adds its factory to the map
 * keyed by ModeSelectorFragment.class, where the dispatching fragment injector looks it up.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeModeSelectorFragment.ModeSelectorFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeModeSelectorFragment {
  private AuthFragmentBuildersModule_ContributeModeSelectorFragment() {}

  /**
   * A second entry with the same class key in the same map makes Dagger report a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(ModeSelectorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ModeSelectorFragmentSubcomponent.Factory builder);

  /**
   * Its single job is to inject one ModeSelectorFragment instance.
   */
  @Subcomponent
  public interface ModeSelectorFragmentSubcomponent extends AndroidInjector<ModeSelectorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ModeSelectorFragment> {}
  }
}
