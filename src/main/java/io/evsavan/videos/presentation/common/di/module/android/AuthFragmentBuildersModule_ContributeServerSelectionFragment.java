/*
 * Declares the injector subcomponent for ServerSelectionFragment and places its factory in the map
 * under ServerSelectionFragment.class, nested below the AuthActivity subcomponent through
 * AuthFragmentBuildersModule.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeServerSelectionFragment.ServerSelectionFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeServerSelectionFragment {
  /**
   * Private so the class serves only as a container for declarations.
   */
  private AuthFragmentBuildersModule_ContributeServerSelectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ServerSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServerSelectionFragmentSubcomponent.Factory builder);

  /**
   * No modules are installed, so ServerSelectionFragment can receive only what parent components
   * bind.
   */
  @Subcomponent
  public interface ServerSelectionFragmentSubcomponent extends AndroidInjector<ServerSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ServerSelectionFragment> {}
  }
}
