/*
 * Builds a Dagger component that fills a ViewSettingsFragment with a ViewSettingsViewModelFactory.
 * The Builder collects an optional ViewSettingsModule and a required AppComponent. The
 * constructor's initialize then wires a Preferences provider, which reads from the AppComponent,
 * into a memoizing provider around the module's factory method. inject pulls from that provider,
 * so every fragment injected through one component instance receives the same factory object.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.auth.view_settings.view.ViewSettingsFragment;
import io.evsavan.videos.presentation.features.auth.view_settings.view.ViewSettingsFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.view_settings.viewmodel.ViewSettingsViewModelFactory;

import javax.inject.Provider;

public final class DaggerViewSettingsComponent implements ViewSettingsComponent {
    /**
     * Reads Preferences from the parent AppComponent on each get. It is set once, in initialize,
     * before any injection can happen.
     */
    private Provider<Preferences> providePreferencesProvider;

    private Provider<ViewSettingsViewModelFactory> provideViewSettingsFactoryProvider;

    private DaggerViewSettingsComponent(final ViewSettingsModule viewSettingsModule, final AppComponent appComponent) {
        initialize(viewSettingsModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ViewSettingsModule viewSettingsModule, final AppComponent appComponent) {
        providePreferencesProvider = new AppComponentPreferencesProvider(appComponent);
        // DoubleCheck makes the module method run at most once per component, on the first inject,
        // and later calls return the cached factory. Preferences is therefore read from the
        // AppComponent only during that first call.
        this.provideViewSettingsFactoryProvider = DoubleCheck.provider(
                ViewSettingsModule_ProvideViewSettingsFactoryFactory.create(
                        viewSettingsModule, providePreferencesProvider));
    }

    @Override
    public void inject(final ViewSettingsFragment fragment) {
        injectViewSettingsFragment(fragment);
    }

    private ViewSettingsFragment injectViewSettingsFragment(final ViewSettingsFragment instance) {
        ViewSettingsFragment_MembersInjector
                .injectViewSettingsViewModelFactory(instance, provideViewSettingsFactoryProvider.get());
        return instance;
    }

    /**
     * Adapts the AppComponent's providePreferences method to a Provider. It throws
     * NullPointerException with a message if that method returns null.
     */
    private static class AppComponentPreferencesProvider implements Provider<Preferences> {
        private final AppComponent appComponent;

        AppComponentPreferencesProvider(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Preferences get() {
            return Preconditions.checkNotNull(appComponent.providePreferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private ViewSettingsModule viewSettingsModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder viewSettingsModule(final ViewSettingsModule viewSettingsModule) {
            // Passing null fails here at once, not later at build.
            this.viewSettingsModule = Preconditions.checkNotNull(viewSettingsModule);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ViewSettingsComponent build() {
            // The module is optional: when none was set, a default instance is created here.
            if (viewSettingsModule == null) {
                this.viewSettingsModule = new ViewSettingsModule();
            }
            // The AppComponent is required, and build throws IllegalStateException if appComponent
            // was never called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerViewSettingsComponent(viewSettingsModule, appComponent);
        }
    }
}
