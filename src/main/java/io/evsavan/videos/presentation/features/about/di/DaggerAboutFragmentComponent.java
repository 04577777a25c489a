/*
 * Dagger component that injects AboutFragment using only the AppComponent it is built with. The
 * Builder must receive an AppComponent before build(). inject() then copies the preferences from
 * that AppComponent into the fragment through AboutFragment_MembersInjector.
 */
package io.evsavan.videos.presentation.features.about.di;

import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.about.view.AboutFragment;
import io.evsavan.videos.presentation.features.about.view.AboutFragment_MembersInjector;

public final class DaggerAboutFragmentComponent implements AboutFragmentComponent {
  private final AppComponent appComponent;

  private DaggerAboutFragmentComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AboutFragment target) {
    injectAboutFragment(target);
  }

  private AboutFragment injectAboutFragment(AboutFragment instance) {
    // Asks appComponent for the preferences on each injection; a null return throws
    // NullPointerException before the field is set.
    AboutFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here, not at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AboutFragmentComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAboutFragmentComponent(appComponent);
    }
  }
}
