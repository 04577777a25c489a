/*
 * Declares the injector subcomponent for QrReaderFragment and maps its factory under
 * QrReaderFragment.class, so the fragment's injection request resolves to this subcomponent.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.auth.qrreader.view.QrReaderFragment;

@Module(
    subcomponents = AuthFragmentBuildersModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.class
)
public abstract class AuthFragmentBuildersModule_ContributeQrReaderFragment {
  private AuthFragmentBuildersModule_ContributeQrReaderFragment() {}

  @Binds
  @IntoMap
  @ClassKey(QrReaderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QrReaderFragmentSubcomponent.Factory builder);

  /**
   * It lists no modules, relying on parent bindings.
   */
  @Subcomponent
  public interface QrReaderFragmentSubcomponent extends AndroidInjector<QrReaderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QrReaderFragment> {}
  }
}
