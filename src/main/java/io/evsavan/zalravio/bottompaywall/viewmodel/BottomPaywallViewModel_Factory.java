/*
 * Creates BottomPaywallViewModel objects for Dagger from five dependency providers. The
 * constructor or create only stores the providers. Each get call resolves all five and passes them
 * to newInstance, which calls the view model constructor. Nothing is cached here, so each get
 * yields a new view model, and whether the dependencies inside it are shared depends on how their
 * providers are scoped.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController;
import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.paywall.presentation.view.OpenUrlHelper;

import javax.inject.Provider;

public final class BottomPaywallViewModel_Factory implements Factory<BottomPaywallViewModel> {
    private final Provider<IResourceManager> resourceManagerProvider;

    private final Provider<IPurchaseController> purchaseControllerProvider;

    private final Provider<OpenUrlHelper> openUrlHelperProvider;

    private final Provider<IAnalyticsSender> analyticsSenderProvider;

    private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

    public BottomPaywallViewModel_Factory(Provider<IResourceManager> resourceManagerProvider,
            Provider<IPurchaseController> purchaseControllerProvider,
            Provider<OpenUrlHelper> openUrlHelperProvider,
            Provider<IAnalyticsSender> analyticsSenderProvider,
            Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
        this.purchaseControllerProvider = purchaseControllerProvider;
        this.openUrlHelperProvider = openUrlHelperProvider;
        this.analyticsSenderProvider = analyticsSenderProvider;
        this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    }

    @Override
    public BottomPaywallViewModel get() {
        // Providers are read at call time rather than in the constructor, so a dependency is
        // resolved only when a view model is actually built. The argument order must match the
        // view model constructor's parameters, which are resource manager, purchase controller,
        // URL helper, analytics sender and shared preferences.
        return newInstance(resourceManagerProvider.get(), purchaseControllerProvider.get(), openUrlHelperProvider.get(), analyticsSenderProvider.get(), sharedPrefWrapperProvider.get());
    }

    public static BottomPaywallViewModel_Factory create(
            Provider<IResourceManager> resourceManagerProvider,
            Provider<IPurchaseController> purchaseControllerProvider,
            Provider<OpenUrlHelper> openUrlHelperProvider,
            Provider<IAnalyticsSender> analyticsSenderProvider,
            Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
        return new BottomPaywallViewModel_Factory(resourceManagerProvider, purchaseControllerProvider, openUrlHelperProvider, analyticsSenderProvider, sharedPrefWrapperProvider);
    }

    /**
     * Lets callers build the view model from dependencies they already hold, without going through
     * any provider.
     */
    public static BottomPaywallViewModel newInstance(IResourceManager resourceManager,
            IPurchaseController purchaseController, OpenUrlHelper openUrlHelper,
            IAnalyticsSender analyticsSender, ISharedPrefWrapper sharedPrefWrapper) {
        return new BottomPaywallViewModel(resourceManager, purchaseController, openUrlHelper, analyticsSender, sharedPrefWrapper);
    }
}
