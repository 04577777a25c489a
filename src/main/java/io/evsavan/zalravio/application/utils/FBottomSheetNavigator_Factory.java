/*
 * Builds FBottomSheetNavigator objects, which need no dependencies, through one factory instance
 * shared by every caller of create.
 */
package io.evsavan.zalravio.application.utils;

import dagger.internal.Factory;

public final class FBottomSheetNavigator_Factory implements Factory<FBottomSheetNavigator> {
  @Override
  public FBottomSheetNavigator get() {
    return newInstance();
  }

  public static FBottomSheetNavigator_Factory create() {
    // The holder class is loaded only on first use, so the shared factory is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static FBottomSheetNavigator newInstance() {
    // Each call returns a new navigator, even though the factory itself is shared.
    return new FBottomSheetNavigator();
  }

  private static final class InstanceHolder {
    static final FBottomSheetNavigator_Factory INSTANCE = new FBottomSheetNavigator_Factory();
  }
}
