/*
 * Declares the injector subcomponent for RouterActivity and maps its factory under
 * RouterActivity.class, so a request to inject a RouterActivity is routed to this subcomponent.
 */
package io.evsavan.videos.presentation.common.di.module.android;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.features.router.view.RouterActivity;

@Module(
    subcomponents = ActivityBuildersModule_ContributeOneCameraCaseActivity.RouterActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeOneCameraCaseActivity {
  /**
   * The class is only a holder for binding declarations and is never instantiated.
   */
  private ActivityBuildersModule_ContributeOneCameraCaseActivity() {}

  @Binds
  @IntoMap
  @ClassKey(RouterActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RouterActivitySubcomponent.Factory builder);

  /**
   * No extra modules are installed, so this subcomponent sees only its parent's bindings.
   */
  @Subcomponent
  public interface RouterActivitySubcomponent extends AndroidInjector<RouterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RouterActivity> {}
  }
}
