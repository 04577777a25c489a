/*
 * Declares the injector subcomponent for ShowQrCodeFragment and maps its factory under
 * ShowQrCodeFragment.class, so injecting that fragment goes through this subcomponent.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.show_qr_code.view.ShowQrCodeFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment.ShowQrCodeFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment {
  private AuthFragmentBuildersModule_ContributeCameraPairQRCodeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ShowQrCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShowQrCodeFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so the fragment draws only on bindings from its ancestors.
   */
  @Subcomponent
  public interface ShowQrCodeFragmentSubcomponent extends AndroidInjector<ShowQrCodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowQrCodeFragment> {}
  }
}
