/*
 * Declares the injector subcomponent for NewEnterOtpFragment and registers its factory under
 * NewEnterOtpFragment.class in the map that fragment injection reads.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.enterotp.NewEnterOtpFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeNewEnterOtpFragment.NewEnterOtpFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeNewEnterOtpFragment {
  private AuthFragmentBuildersModule_ContributeNewEnterOtpFragment() {}

  @Binds
  @IntoMap
  @ClassKey(NewEnterOtpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewEnterOtpFragmentSubcomponent.Factory builder);

  /**
   * This subcomponent adds no modules, so NewEnterOtpFragment is injected from the bindings of its
   * ancestors alone.
   */
  @Subcomponent
  public interface NewEnterOtpFragmentSubcomponent extends AndroidInjector<NewEnterOtpFragment> {
    /**
     * The factory creates a subcomponent for the fragment instance it is given.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewEnterOtpFragment> {}
  }
}
