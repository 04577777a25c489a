/*
 * Supplies a Glide RequestManager to the Dagger graph by asking ApplicationModule to build one
 * from a Context. Each get call first pulls a Context from its provider and then calls the module,
 * so whether callers share one manager depends on the module and on any scoping.
 */
package io.evsavan.zalravio.application.di;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGlideRequestManagerFactory implements Factory<RequestManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideGlideRequestManagerFactory(ApplicationModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RequestManager get() {
        return provideGlideRequestManager(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideGlideRequestManagerFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideGlideRequestManagerFactory(module, contextProvider);
    }

    public static RequestManager provideGlideRequestManager(ApplicationModule instance,
            Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // consumers never get a null manager.
        return Preconditions.checkNotNullFromProvides(instance.provideGlideRequestManager(context));
    }
}
