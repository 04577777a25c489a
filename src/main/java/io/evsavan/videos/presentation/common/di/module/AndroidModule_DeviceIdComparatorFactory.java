/*
 * Supplies a DeviceIdComparator by taking a SharedPreferences from its provider and passing it to
 * AndroidModule.deviceIdComparator, which wraps it in a DeviceIdComparatorImpl. The get() path and
 * the static helper both end in the same null check, so code that already holds a
 * SharedPreferences can skip the provider.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.DeviceIdComparator;

import javax.inject.Provider;

public final class AndroidModule_DeviceIdComparatorFactory implements Factory<DeviceIdComparator> {
  private final AndroidModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AndroidModule_DeviceIdComparatorFactory(AndroidModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DeviceIdComparator get() {
    // This factory keeps no instance of its own, so each get() fetches the preferences again and
    // builds a new comparator.
    return deviceIdComparator(module, sharedPreferencesProvider.get());
  }

  public static AndroidModule_DeviceIdComparatorFactory create(AndroidModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AndroidModule_DeviceIdComparatorFactory(module, sharedPreferencesProvider);
  }

  public static DeviceIdComparator deviceIdComparator(AndroidModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.deviceIdComparator(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
