/*
 * Declares the injector subcomponent for BaseRoleTutorialFragment and places its factory in the
 * map keyed by BaseRoleTutorialFragment.class; because this module comes in through
 * AuthFragmentBuildersModule, the subcomponent sits under the AuthActivity subcomponent.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment.BaseRoleTutorialFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment {
  private AuthFragmentBuildersModule_ContributeBaseRoleTutorialFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BaseRoleTutorialFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BaseRoleTutorialFragmentSubcomponent.Factory builder);

  /**
   * Only a fragment whose runtime class is exactly BaseRoleTutorialFragment is injected through
   * this subcomponent.
   */
  @Subcomponent
  public interface BaseRoleTutorialFragmentSubcomponent extends AndroidInjector<BaseRoleTutorialFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BaseRoleTutorialFragment> {}
  }
}
