/*
 * Creates CameraphoneQRScannerViewModel instances for Dagger. The view model takes no
 * dependencies, so create returns one shared factory held in a lazily loaded holder class.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Factory;

public final class CameraphoneQRScannerViewModel_Factory implements Factory<CameraphoneQRScannerViewModel> {
  @Override
  public CameraphoneQRScannerViewModel get() {
    // The factory is shared, but each get still builds a new view model.
    return newInstance();
  }

  /**
   * Same instance on every call; the holder class loads only on first use.
   */
  public static CameraphoneQRScannerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraphoneQRScannerViewModel newInstance() {
    return new CameraphoneQRScannerViewModel();
  }

  private static final class InstanceHolder {
    static final CameraphoneQRScannerViewModel_Factory INSTANCE = new CameraphoneQRScannerViewModel_Factory();
  }
}
