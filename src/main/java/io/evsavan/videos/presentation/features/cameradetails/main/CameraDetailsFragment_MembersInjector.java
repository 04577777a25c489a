/*
 * Fills three fields of a CameraDetailsFragment with values taken from providers passed in at
 * construction. injectMembers pulls one value from each provider and hands it to a matching static
 * setter. Because the setters are public and static, they can also be called directly with values
 * the caller already holds. The setters write the fragment's fields directly, which compiles only
 * because those fields can be reached from this package.
 */
package io.evsavan.videos.presentation.features.cameradetails.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.evsavan.videos.data.DeviceIdComparator;
import io.evsavan.videos.presentation.features.cameradetails.main.viewmodel.CameraDetailsViewModelFactory;

import javax.inject.Provider;

/**
 * Holds only the three providers and keeps no fragment state, so one instance can inject any
 * number of fragments in turn.
 */
public final class CameraDetailsFragment_MembersInjector implements MembersInjector<CameraDetailsFragment> {
    private final Provider<CameraDetailsViewModelFactory> cameraDetailViewModelFactoryProvider;
    private final Provider<DeviceIdComparator> deviceIdComparatorProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * The parameter order differs from the field declaration order above, but each parameter is
     * assigned by name, so the two orders do not have to match.
     */
    public CameraDetailsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<CameraDetailsViewModelFactory> cameraDetailViewModelFactoryProvider, Provider<DeviceIdComparator> deviceIdComparatorProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.cameraDetailViewModelFactoryProvider = cameraDetailViewModelFactoryProvider;
        this.deviceIdComparatorProvider = deviceIdComparatorProvider;
    }

    public static MembersInjector<CameraDetailsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<CameraDetailsViewModelFactory> cameraDetailViewModelFactoryProvider, Provider<DeviceIdComparator> deviceIdComparatorProvider) {
        return new CameraDetailsFragment_MembersInjector(viewModelFactoryProvider, cameraDetailViewModelFactoryProvider, deviceIdComparatorProvider);
    }

    /**
     * Each call asks every provider once, in the order shown. Whether two fragments end up sharing
     * an instance depends on how the providers behave, not on this class.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(CameraDetailsFragment cameraDetailsFragment) {
        injectViewModelFactory(cameraDetailsFragment, this.viewModelFactoryProvider.get());
        injectCameraDetailViewModelFactory(cameraDetailsFragment, this.cameraDetailViewModelFactoryProvider.get());
        injectDeviceIdComparator(cameraDetailsFragment, this.deviceIdComparatorProvider.get());
    }

    /**
     * This is a plain field assignment with no null check, so a null factory is stored as is and
     * only fails when the fragment uses it.
     */
    public static void injectViewModelFactory(CameraDetailsFragment cameraDetailsFragment, ViewModelProvider.Factory factory) {
        cameraDetailsFragment.viewModelFactory = factory;
    }

    public static void injectCameraDetailViewModelFactory(CameraDetailsFragment cameraDetailsFragment, CameraDetailsViewModelFactory cameraDetailsViewModelFactory) {
        cameraDetailsFragment.cameraDetailViewModelFactory = cameraDetailsViewModelFactory;
    }

    /**
     * Like the two setters above, it overwrites whatever comparator the fragment already held.
     */
    public static void injectDeviceIdComparator(CameraDetailsFragment cameraDetailsFragment, DeviceIdComparator deviceIdComparator) {
        cameraDetailsFragment.deviceIdComparator = deviceIdComparator;
    }
}
