/*
 * Declares the injector subcomponent for CameraRoleTutorialFragment and registers its factory
 * under CameraRoleTutorialFragment.class, giving that fragment its own entry in the injector map.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.roletutorial.camerarole.CameraRoleTutorialFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment.CameraRoleTutorialFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment {
  /**
   * A private constructor keeps this holder of binding declarations from being instantiated.
   */
  private AuthFragmentBuildersModule_ContributeCameraRoleTutorialFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CameraRoleTutorialFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CameraRoleTutorialFragmentSubcomponent.Factory builder);

  /**
   * It installs no modules, so injection relies only on bindings visible from the AuthActivity
   * subcomponent and above.
   */
  @Subcomponent
  public interface CameraRoleTutorialFragmentSubcomponent extends AndroidInjector<CameraRoleTutorialFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CameraRoleTutorialFragment> {}
  }
}
