/*
 * Declares the injector subcomponent for AuthActivity and puts its factory into Dagger's map keyed
 * by AuthActivity.class, where the dispatching injector finds it when that activity is injected.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.AuthActivity;

@Module(
    subcomponents = ActivityBuildersModule_ContributeAuthActivity.AuthActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeAuthActivity {
  private ActivityBuildersModule_ContributeAuthActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AuthActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthActivitySubcomponent.Factory builder);

  /**
   * Installing AuthFragmentBuildersModule here makes the fragment injector subcomponents children
   * of this one, so they can reach its bindings.
   */
  @Subcomponent(modules = AuthFragmentBuildersModule.class)
  public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthActivity> {}
  }
}
